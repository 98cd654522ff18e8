// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.object.equipment.ElytraModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.component.DataComponents;

/** Draws the elytra model when a glider is worn on the chest. */
public class WingsLayer<S extends HumanoidRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    private final ElytraModel elytraModel;

    public WingsLayer(RenderLayerParent<S, M> renderer, ElytraModel elytraModel) {
        super(renderer);
        this.elytraModel = elytraModel;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        if (!state.chestEquipment.has(DataComponents.GLIDER)) return;
        poseStack.pushPose();
        poseStack.translate(0.0F, 0.0F, 0.125F);
        elytraModel.setupAnim(state);
        collector.submitModel(elytraModel, poseStack, "elytra");
        poseStack.popPose();
    }
}
