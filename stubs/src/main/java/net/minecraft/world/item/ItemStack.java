// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

/**
 * Has no count, so only the air item makes a stack empty; Minecraft also treats a zero count as
 * empty.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    /** A crossbow's loaded arrow. */
    public boolean charged;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return item.tags.contains(tag);
    }

    public ItemUseAnimation getUseAnimation() {
        return item.useAnimation;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) item.components.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return item.components.containsKey(type);
    }

    @Override
    public String toString() {
        return isEmpty() ? "nothing" : item + (charged ? " (charged)" : "");
    }
}
