/*
 * Adds a nullable bend-data field to every entity render state, filled during state extraction and
 * read back by renderers, models and layers through the BendsRenderState.Access interface.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.mobends.anim.EntityBendsData;
import me.dorvatia.mobends.render.BendsRenderState;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds the {@link BendsRenderState.Access#mobends$getData()} slot to every {@code EntityRenderState}.
 */
@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateMixin implements BendsRenderState.Access {
    @Unique
    private @Nullable EntityBendsData<?> mobends$data;

    @Override
    public @Nullable EntityBendsData<?> mobends$getData() {
        return this.mobends$data;
    }

    @Override
    public void mobends$setData(@Nullable EntityBendsData<?> data) {
        this.mobends$data = data;
    }
}
