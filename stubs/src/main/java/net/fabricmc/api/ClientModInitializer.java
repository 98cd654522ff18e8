// A plain stand-in for Fabric Loader's ClientModInitializer (not the real loader).
package net.fabricmc.api;

/** A mod's {@code client} entrypoint, named in its fabric.mod.json and run after every main one. */
public interface ClientModInitializer {
    void onInitializeClient();
}
