// Stand-in for Fabric API (not the real library): only the events the mod registers on.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /** The mapping is already listed by its constructor; this hands it back. */
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        System.out.println("[Fabric API] key mapping " + keyMapping.getName() + " registered");
        return keyMapping;
    }
}
