// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class AbstractSkeleton extends Mob {
    public AbstractSkeleton(EntityType<?> type, Level level) {
        super(type, level);
    }
}
