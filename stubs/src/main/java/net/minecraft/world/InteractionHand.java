// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
