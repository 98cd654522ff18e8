// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.core.component;

import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>("equippable");
    public static final DataComponentType<Boolean> GLIDER = new DataComponentType<>("glider");

    private DataComponents() {
    }
}
