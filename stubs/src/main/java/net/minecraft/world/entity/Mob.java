// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public boolean aggressive;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isAggressive() {
        return aggressive;
    }
}
