/*
 * Reads the animation data attached to an entity render state through Access, which every state
 * passed in must implement because get casts to it. Data counts only when isPoseHandled is true.
 * biped and player further narrow it by type and return null on a mismatch.
 */
package me.dorvatia.mobends.render;

import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.anim.EntityBendsData;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jetbrains.annotations.Nullable;

/** Render-state bridge for animation data. */
public final class BendsRenderState {
    private BendsRenderState() {
    }

    @Nullable
    public static EntityBendsData<?> get(final EntityRenderState state) {
        final Access access = (Access) state;
        final EntityBendsData<?> data = access.mobends$getData();
        return data != null && data.isPoseHandled() ? data : null;
    }

    @Nullable
    public static BipedBendsData<?> biped(final EntityRenderState state) {
        final EntityBendsData<?> data = get(state);
        return data instanceof BipedBendsData<?> bipedData ? bipedData : null;
    }

    @Nullable
    public static PlayerBendsData player(final EntityRenderState state) {
        final EntityBendsData<?> data = get(state);
        return data instanceof PlayerBendsData playerData ? playerData : null;
    }

    /**
     * Accessor pair on render states that stores and reads the attached data, which may be null.
     */
    public interface Access {
        @Nullable
        EntityBendsData<?> mobends$getData();

        void mobends$setData(@Nullable EntityBendsData<?> data);
    }
}
