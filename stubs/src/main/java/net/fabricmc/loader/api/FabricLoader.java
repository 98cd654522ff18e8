// A plain stand-in for Fabric Loader's FabricLoader (not the real loader).
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

/** The loader as mods see it; only the members the mod calls. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** {@code <game dir>/config}; the directory is not created here, whoever writes a file creates it. */
    Path getConfigDir();
}
