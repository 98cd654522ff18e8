// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

public class CrossbowItem extends Item {
    public CrossbowItem(String name) {
        super(name, ItemUseAnimation.CROSSBOW, Set.of(), Map.of());
    }

    public static boolean isCharged(ItemStack stack) {
        return stack.charged;
    }
}
