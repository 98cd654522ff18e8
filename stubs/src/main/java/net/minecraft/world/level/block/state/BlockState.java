// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Pairs a block with a fixed map of property values, and tag checks go to the block; asking for a
 * property not in the map throws IllegalArgumentException.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(TagKey<Block> tag) {
        return block.is(tag);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        T value = (T) values.get(property);
        if (value == null) throw new IllegalArgumentException(block + " has no property " + property.name());
        return value;
    }
}
