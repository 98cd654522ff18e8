// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** A translatable text; its English text comes from every assets/<namespace>/lang/en_us.json on the class path. */
public final class Component {
    private static Map<String, String> english;
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return english().getOrDefault(key, key);
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> english() {
        if (english == null) {
            english = new HashMap<>();
            try {
                // Namespaces are the game's own and each mod id named by a fabric.mod.json.
                load("minecraft");
                Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
                while (mods.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        load(new Gson().fromJson(reader, JsonObject.class).get("id").getAsString());
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return english;
    }

    private static void load(String namespace) throws IOException {
        URL url = ClassLoader.getSystemResource("assets/" + namespace + "/lang/en_us.json");
        if (url == null) return;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            new Gson().fromJson(reader, JsonObject.class).entrySet()
                    .forEach(entry -> english.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }
}
