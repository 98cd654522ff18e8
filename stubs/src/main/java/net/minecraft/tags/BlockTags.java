// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> CLIMBABLE = new TagKey<>("climbable");

    private BlockTags() {
    }
}
