// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Block {
    private final String name;
    private final boolean solid;
    private final Set<TagKey<Block>> tags;

    public Block(String name, boolean solid, Set<TagKey<Block>> tags) {
        this.name = name;
        this.solid = solid;
        this.tags = tags;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean is(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return name;
    }
}
