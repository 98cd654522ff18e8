// Stand-in for Fabric API (not the real library): only the events the mod registers on.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public final class LivingEntityFeatureRenderEvents {
    /** The vanilla cape draws only if every listener allows it. */
    public static final Event<AllowCapeRender> ALLOW_CAPE_RENDER = new Event<>(listeners -> state -> {
        for (AllowCapeRender listener : listeners) {
            if (!listener.allowCapeRender(state)) return false;
        }
        return true;
    });

    private LivingEntityFeatureRenderEvents() {
    }

    @FunctionalInterface
    public interface AllowCapeRender {
        boolean allowCapeRender(AvatarRenderState state);
    }
}
