// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public class Item {
    private final String name;
    final ItemUseAnimation useAnimation;
    final Set<TagKey<Item>> tags;
    final Map<DataComponentType<?>, Object> components;

    public Item(String name, ItemUseAnimation useAnimation, Set<TagKey<Item>> tags, Map<DataComponentType<?>, Object> components) {
        this.name = name;
        this.useAnimation = useAnimation;
        this.tags = tags;
        this.components = components;
    }

    @Override
    public String toString() {
        return name;
    }
}
