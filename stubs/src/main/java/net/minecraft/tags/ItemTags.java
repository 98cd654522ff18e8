// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SWORDS = new TagKey<>("swords");
    public static final TagKey<Item> SPEARS = new TagKey<>("spears");

    private ItemTags() {
    }
}
