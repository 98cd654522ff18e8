package me.dorvatia.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import me.dorvatia.mobends.render.BendsPose;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bends the humanoid mobs (zombies, skeletons, the zombified piglin) the way
 * {@link PlayerModelMixin} bends players.
 */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {
    /**
     * TAIL lets vanilla set the joint rotations first; the bend, or a reset without data, goes on
     * top.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("TAIL"))
    private void mobends$pose(HumanoidRenderState state, CallbackInfo ci) {
        BendsPose.poseHumanoid((HumanoidModel<?>) (Object) this, state);
    }

    /**
     * At TAIL vanilla has moved the stack into the upper arm, so the held item can follow on into
     * the forearm.
     */
    @Inject(method = "translateToHand(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;Lnet/minecraft/world/entity/HumanoidArm;Lcom/mojang/blaze3d/vertex/PoseStack;)V", at = @At("TAIL"))
    private void mobends$translateToForeArm(HumanoidRenderState state, HumanoidArm arm, PoseStack poseStack, CallbackInfo ci) {
        BendsPose.translateToForeArm((HumanoidModel<?>) (Object) this, state, arm, poseStack);
    }
}
