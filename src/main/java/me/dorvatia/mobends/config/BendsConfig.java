/*
 * Keeps one lazily created set of on/off flags, one per BendsToggle, and stores them as JSON keyed
 * by each toggle's key. Loading starts from all-true defaults and copies over only the keys found
 * in the file. A missing file is written out with the defaults. An unreadable or malformed file is
 * logged and the defaults are used. Changes made with setEnabled stay in memory until save() is
 * called.
 */
package me.dorvatia.mobends.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.dorvatia.MoBends;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistent toggles, stored as pretty JSON in {@code mo-bends.json} in the config directory.
 */
public final class BendsConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is initialized.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("mo-bends.json");

    /**
     * Filled by the first get() call, which also reads or creates the file.
     */
    private static BendsConfig instance;

    /**
     * The constructor puts every toggle in the map, so the unboxing in isEnabled finds a value for
     * any toggle.
     */
    private final EnumMap<BendsToggle, Boolean> toggles = new EnumMap<>(BendsToggle.class);

    private BendsConfig() {
        for (BendsToggle toggle : BendsToggle.values()) {
            this.toggles.put(toggle, true);
        }
    }

    public static BendsConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public boolean isEnabled(BendsToggle toggle) {
        return this.toggles.get(toggle);
    }

    public void setEnabled(BendsToggle toggle, boolean enabled) {
        this.toggles.put(toggle, enabled);
    }

    private static BendsConfig load() {
        BendsConfig config = new BendsConfig();

        // On first run, the default file is written before returning.
        if (!Files.exists(PATH)) {
            config.save();
            return config;
        }

        try (Reader reader = Files.newBufferedReader(PATH)) {
            Stored stored = GSON.fromJson(reader, Stored.class);
            // Gson returns null for an empty file. The defaults are then kept without rewriting
            // the file.
            if (stored == null || stored.toggles == null) {
                return config;
            }

            // The loop goes over the enum, not the file. Keys in the file that no toggle has are
            // ignored, and toggles missing from the file stay true.
            for (BendsToggle toggle : BendsToggle.values()) {
                Boolean enabled = stored.toggles.get(toggle.key());
                if (enabled != null) {
                    config.toggles.put(toggle, enabled);
                }
            }
        } catch (IOException | JsonParseException e) {
            MoBends.LOGGER.warn("Failed to read {}, using defaults", PATH, e);
        }

        return config;
    }

    public void save() {
        Stored stored = new Stored();
        // A LinkedHashMap writes the keys in enum declaration order.
        stored.toggles = new LinkedHashMap<>();
        for (BendsToggle toggle : BendsToggle.values()) {
            stored.toggles.put(toggle.key(), this.toggles.get(toggle));
        }

        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(stored, writer);
            }
        } catch (IOException e) {
            MoBends.LOGGER.warn("Failed to write {}", PATH, e);
        }
    }

    /** JSON shape: {@code { "toggles": { "zombie": false, ... } }} */
    private static final class Stored {
        Map<String, Boolean> toggles;
    }
}
