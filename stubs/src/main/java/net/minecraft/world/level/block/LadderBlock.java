// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.properties.Property;

public class LadderBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");

    public LadderBlock(String name) {
        super(name, false, Set.of(BlockTags.CLIMBABLE));
    }
}
