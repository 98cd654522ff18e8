package me.dorvatia.client.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads the entity a {@link FireworkRocketEntity} is attached to (e.g. a boosted player). */
@Mixin(FireworkRocketEntity.class)
public interface FireworkRocketEntityAccessor {
    /**
     * Null when the rocket is not attached to any entity, so callers must check before use.
     */
    @Accessor("attachedToEntity")
    @Nullable
    LivingEntity mobends$attachedToEntity();
}
