// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}
