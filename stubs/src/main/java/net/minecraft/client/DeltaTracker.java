// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
