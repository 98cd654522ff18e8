// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    public void addLayer(RenderLayer<S, M> layer) {
        layers.add(layer);
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        state.yRot = Mth.wrapDegrees(Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot) - state.bodyRot);
        state.xRot = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
        state.walkAnimationPos = entity.walkAnimation.position(partialTick);
        state.walkAnimationSpeed = entity.walkAnimation.speed(partialTick);
        state.ageInTicks = entity.tickCount + partialTick;
        state.isBaby = entity.isBaby();
    }

    /** Turns the model to the body's yaw, poses it, then lets each layer draw on top. */
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
        model.setupAnim(state);
        if (!state.isInvisible) collector.submitModel(model, poseStack, "model");
        for (RenderLayer<S, M> layer : layers) {
            // Every layer gets a fixed full-bright light value; the game passes the light sampled
            // at the entity.
            layer.submit(poseStack, collector, 0xF000F0, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
    }

    protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
        // Only the yaw turn is applied; the game also tilts dying, sleeping and spinning entities
        // here.
        poseStack.rotate(Axis.YP.rotationDegrees(180.0F - bodyRot));
    }
}
