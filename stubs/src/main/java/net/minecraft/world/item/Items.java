// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Tags and components are fixed in code for each item put in BY_NAME, whereas Minecraft loads item
 * tags from data files.
 */
public final class Items {
    /** The console's item names. */
    public static final Map<String, Item> BY_NAME = new LinkedHashMap<>();

    public static final Item AIR = register(new Item("air", ItemUseAnimation.NONE, Set.of(), Map.of()));
    public static final Item TORCH = plain("torch");
    public static final Item SOUL_TORCH = plain("soul_torch");
    public static final Item COPPER_TORCH = plain("copper_torch");
    public static final Item REDSTONE_TORCH = plain("redstone_torch");
    public static final Item IRON_SWORD = tagged("iron_sword", ItemTags.SWORDS);
    public static final Item IRON_SPEAR = tagged("iron_spear", ItemTags.SPEARS);
    public static final Item IRON_PICKAXE = plain("iron_pickaxe");
    public static final Item BOW = using("bow", ItemUseAnimation.BOW);
    public static final Item CROSSBOW = register(new CrossbowItem("crossbow"));
    public static final Item SHIELD = using("shield", ItemUseAnimation.BLOCK);
    public static final Item BREAD = using("bread", ItemUseAnimation.EAT);
    public static final Item POTION = using("potion", ItemUseAnimation.DRINK);
    public static final Item TRIDENT = using("trident", ItemUseAnimation.TRIDENT);
    public static final Item SPYGLASS = using("spyglass", ItemUseAnimation.SPYGLASS);
    public static final Item ELYTRA = worn("elytra", Map.of(DataComponents.GLIDER, true));
    public static final Item IRON_CHESTPLATE = worn("iron_chestplate", Map.of());

    private Items() {
    }

    private static Item plain(String name) {
        return using(name, ItemUseAnimation.NONE);
    }

    private static Item using(String name, ItemUseAnimation animation) {
        return register(new Item(name, animation, Set.of(), Map.of()));
    }

    private static Item tagged(String name, TagKey<Item> tag) {
        return register(new Item(name, ItemUseAnimation.NONE, Set.of(tag), Map.of()));
    }

    private static Item worn(String name, Map<DataComponentType<?>, Object> extra) {
        Map<DataComponentType<?>, Object> components = new java.util.HashMap<>(extra);
        // The item's own name becomes its equipment asset, so the iron chestplate gets
        // iron_chestplate where Minecraft uses iron.
        components.put(DataComponents.EQUIPPABLE, new Equippable(Optional.of(Identifier.withDefaultNamespace(name))));
        return register(new Item(name, ItemUseAnimation.NONE, Set.of(), components));
    }

    private static Item register(Item item) {
        BY_NAME.put(item.toString(), item);
        return item;
    }
}
