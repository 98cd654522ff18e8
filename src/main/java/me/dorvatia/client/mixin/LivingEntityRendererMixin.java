/*
 * Hooks the living entity renderer at two points. After the render state is extracted, it stores
 * the entity's bend data (created on demand by BendsTicker) on the state. During submit, right
 * after the vanilla rotations, it reads that data back and stacks the bend transforms onto the
 * pose. The order matters because submit sees only the state: if the extract hook never ran, the
 * transform step finds null and the model renders unchanged.
 */
package me.dorvatia.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.EntityBendsData;
import me.dorvatia.mobends.math.Quat;
import me.dorvatia.mobends.render.BendsRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies each bent living entity's smoothed body transform around the model.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {
    /** Model units (pixels) to blocks. */
    private static final float MOBENDS_PIXEL = 0.0625F;

    /**
     * TAIL runs once vanilla has filled the state for this frame, so the entity's bend data (made on
     * its first render) travels with the state to every model and layer that reads it.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
    private void mobends$attachData(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        ((BendsRenderState.Access) state).mobends$setData(BendsTicker.getOrCreate(entity));
    }

    /**
     * Placed right after setupRotations, so the bend transforms are composed inside the body frame
     * that vanilla has already rotated.
     */
    @Inject(
            method = "submit",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;setupRotations(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;FF)V",
                    shift = At.Shift.AFTER))
    private void mobends$applyBodyTransform(LivingEntityRenderState state, PoseStack pose,
            SubmitNodeCollector collector, CameraRenderState cameraState, CallbackInfo ci) {
        EntityBendsData<?> data = BendsRenderState.get(state);
        // Entities without bend data (unsupported type, toggle off, baby, or a non-client player)
        // return here and keep the vanilla pose.
        if (data == null) {
            return;
        }

        // Rotate Y by 180 degrees for the bend transform.
        pose.rotate(Axis.YP.rotationDegrees(180.0F));

        // Offsets are stored in model pixels. For example, a globalOffset of (0, 8, 0) translates
        // 8 * 0.0625 = 0.5 blocks along Y.
        pose.translate(data.globalOffset.getX() * MOBENDS_PIXEL, data.globalOffset.getY() * MOBENDS_PIXEL, data.globalOffset.getZ() * MOBENDS_PIXEL);
        // centerRotation pivots about the middle of the bounding box: shift up by half the height,
        // rotate, then shift back. For a 1.8-block-tall entity the pivot sits 0.9 blocks above the
        // origin.
        float halfHeight = state.boundingBoxHeight / 2.0F;
        pose.translate(0.0F, halfHeight, 0.0F);
        pose.rotate(mobends$toJoml(data.centerRotation.getSmooth()));
        pose.translate(0.0F, -halfHeight, 0.0F);
        // renderRotation turns about the current origin after the center pivot; localOffset is
        // then applied inside that doubly rotated frame.
        pose.rotate(mobends$toJoml(data.renderRotation.getSmooth()));
        pose.translate(data.localOffset.getX() * MOBENDS_PIXEL, data.localOffset.getY() * MOBENDS_PIXEL, data.localOffset.getZ() * MOBENDS_PIXEL);

        // Rotate back.
        pose.rotate(Axis.YP.rotationDegrees(180.0F));
    }

    /**
     * Copies the Quat's x, y, z, w into JOML's constructor in the same order, allocating a new
     * quaternion on every call.
     */
    private static Quaternionf mobends$toJoml(Quat quat) {
        return new Quaternionf(quat.x, quat.y, quat.z, quat.w);
    }
}
