package me.dorvatia.client.mixin;

import me.dorvatia.mobends.anim.BendsTicker;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Advances every entity's bend data once per rendered frame.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    /**
     * HEAD runs before any entity of the frame is extracted or drawn, so each pose is eased to this
     * frame's partial tick before it is read.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void mobends$advanceFrame(DeltaTracker deltaTracker, boolean advanceGameTime, CallbackInfo ci) {
        BendsTicker.onRenderFrame(deltaTracker.getGameTimeDeltaPartialTick(true));
    }
}
