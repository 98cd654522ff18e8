package me.dorvatia.client.mixin;

import me.dorvatia.mobends.anim.PlayerBendsData;
import me.dorvatia.mobends.render.BendsPose;
import me.dorvatia.mobends.render.BendsRenderState;

import net.minecraft.client.model.object.equipment.ElytraModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes the elytra follow the bent torso.
 *
 * <p>We let vanilla do the wing movement, then anchor the whole model to the player's torso pose
 * via {@link BendsPose#applyTorsoAnchored} whenever our bends data drives the pose.
 */
@Mixin(ElytraModel.class)
public abstract class ElytraModelMixin {

    /**
     * TAIL runs after vanilla has set the wing rotations, so the anchoring moves the whole model
     * without overwriting the wing motion.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("TAIL"))
    private void mobends$rideTorso(HumanoidRenderState state, CallbackInfo ci) {
        // Only player states carry player bends data.
        if (!(state instanceof AvatarRenderState avatarState)) return;
        PlayerBendsData data = BendsRenderState.player(avatarState);
        if (data == null || !data.isPoseHandled()) return;

        // The double cast is needed because the mixin class is not an ElytraModel at compile time.
        BendsPose.applyTorsoAnchored(((ElytraModel) (Object) this).root(), data);
    }
}
