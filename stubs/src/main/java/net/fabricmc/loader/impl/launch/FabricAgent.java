// A plain stand-in for Fabric Loader's launcher (not the real loader): a Java agent that applies the mixins.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Started with {@code -javaagent:stubs.jar} by the start command and by the tests. It must run before any
 * class a mixin targets is loaded: a class loaded earlier stays as it is.
 */
public final class FabricAgent {

    /** JDK and library classes are never mixin targets; Mixin and this agent must not pass through Mixin. */
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/", "com/google/", "org/slf4j/", "org/joml/", "org/jetbrains/",
            "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/", "kotlin/",
            "net/fabricmc/loader/");

    private FabricAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        addMods(inst);
        IMixinTransformer transformer = startMixin();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || SKIPPED.stream().anyMatch(className::startsWith)) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    // The JVM drops what a transformer throws without a word; a failed mixin must be loud.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Puts every mod jar in {@code <game dir>/mods} on the class path, as the loader does. */
    private static void addMods(Instrumentation inst) throws IOException {
        Path mods = FabricLoaderImpl.gameDir().resolve("mods");
        if (!Files.isDirectory(mods)) {
            return;
        }
        try (Stream<Path> files = Files.list(mods)) {
            for (Path path : files.filter(p -> p.toString().endsWith(".jar")).sorted().toList()) {
                JarFile jar = new JarFile(path.toFile());
                JarEntry entry = jar.getJarEntry("fabric.mod.json");
                if (entry == null) {
                    continue;
                }
                JsonObject mod;
                try (Reader reader = new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                inst.appendToSystemClassLoaderSearch(jar);
                System.out.println("[Loader] mod " + mod.get("id").getAsString() + " "
                        + mod.get("version").getAsString() + " (mods/" + path.getFileName() + ")");
            }
        }
    }

    /**
     * Boots the Mixin library with this loader's service, registers every mod's mixin configs and moves Mixin
     * to its DEFAULT phase; Mixin applies nothing before that phase.
     */
    private static IMixinTransformer startMixin() throws ReflectiveOperationException {
        System.setProperty("mixin.service", AgentMixinService.class.getName());
        MixinBootstrap.init();
        for (JsonObject mod : FabricLoaderImpl.modJsons()) {
            for (String config : FabricLoaderImpl.names(mod, "mixins", "config")) {
                System.out.println("[Loader] mixin config " + config + " (" + mod.get("id").getAsString() + ")");
                Mixins.addConfiguration(config);
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        return ((AgentMixinService) MixinService.getService()).createTransformer();
    }
}
