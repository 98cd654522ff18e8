// A plain stand-in for Fabric Loader's ModInitializer (not the real loader).
package net.fabricmc.api;

/** A mod's {@code main} entrypoint, named in its fabric.mod.json. */
public interface ModInitializer {
    void onInitialize();
}
