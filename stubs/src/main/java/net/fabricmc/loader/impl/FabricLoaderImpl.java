// A plain stand-in for Fabric Loader's FabricLoaderImpl (not the real loader).
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/** The loader instance, and the mod metadata both it and the agent read. */
public final class FabricLoaderImpl implements FabricLoader {

    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    /**
     * Tests start the client in-process again and again, but a mod initialises once per JVM, as in the game.
     */
    private static boolean entrypointsRun;

    private FabricLoaderImpl() {
    }

    /** The game directory is the working directory, as when the launcher starts the game there. */
    public static Path gameDir() {
        return Path.of("").toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        return gameDir().resolve("config");
    }

    /**
     * Every fabric.mod.json on the class path: the jars the agent took from mods/ and, in tests, the mod's
     * own classes directory. A mod id found twice (its jar in mods/ and its classes on the class path) counts
     * once, so its entrypoints do not run twice.
     */
    public static List<JsonObject> modJsons() {
        Map<String, JsonObject> mods = new LinkedHashMap<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.putIfAbsent(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return List.copyOf(mods.values());
    }

    /**
     * The names listed under {@code key} in a mod's {@code entrypoints}, or its {@code mixins}; an entry is a
     * plain string or an object holding the name under {@code value} (entrypoints) or {@code config} (mixins).
     */
    public static List<String> names(JsonObject parent, String key, String objectKey) {
        List<String> names = new ArrayList<>();
        if (parent != null && parent.has(key)) {
            for (JsonElement entry : parent.getAsJsonArray(key)) {
                names.add((entry.isJsonObject() ? entry.getAsJsonObject().get(objectKey) : entry).getAsString());
            }
        }
        return names;
    }

    /** Runs every mod's main entrypoints, then every client one; called when the stand-in client starts. */
    public static synchronized void runEntrypoints() {
        if (entrypointsRun) {
            return;
        }
        entrypointsRun = true;

        List<JsonObject> mods = modJsons();
        for (JsonObject mod : mods) {
            for (String name : names(mod.getAsJsonObject("entrypoints"), "main", "value")) {
                System.out.println("[Loader] main entrypoint " + name);
                ((ModInitializer) create(name)).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (String name : names(mod.getAsJsonObject("entrypoints"), "client", "value")) {
                System.out.println("[Loader] client entrypoint " + name);
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
        }
    }

    private static Object create(String name) {
        try {
            return Class.forName(name, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }
}
