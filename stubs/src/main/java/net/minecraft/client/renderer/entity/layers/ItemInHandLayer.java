// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/** Each held item is drawn where the model's translateToHand leaves the stack. */
public class ItemInHandLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        for (HumanoidArm arm : HumanoidArm.values()) {
            ItemStack stack = arm == HumanoidArm.RIGHT ? state.rightHandItem : state.leftHandItem;
            if (stack.isEmpty()) continue;
            poseStack.pushPose();
            getParentModel().translateToHand(state, arm, poseStack);
            collector.submitItem(poseStack, stack, arm);
            poseStack.popPose();
        }
    }
}
