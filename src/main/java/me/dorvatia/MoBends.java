package me.dorvatia;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for Mo' Bends. The heavy lifting lives in the client-side renderer; this only owns
 * identity.
 */
public class MoBends implements ModInitializer {

    /**
     * The namespace used by id(); every identifier this mod builds goes through it.
     */
    public static final String MOD_ID = "mo-bends";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
    }

    /**
     * For example, id("cape") gives the identifier mo-bends:cape.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
