// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A rocket attached to a gliding entity stays with it. */
public class FireworkRocketEntity extends Entity {
    private LivingEntity attachedToEntity;

    public FireworkRocketEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void attachTo(LivingEntity entity) {
        attachedToEntity = entity;
    }

    @Override
    public void tick() {
        super.tick();
        if (attachedToEntity != null) setPos(attachedToEntity.getX(), attachedToEntity.getY(), attachedToEntity.getZ());
    }
}
