// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
}
