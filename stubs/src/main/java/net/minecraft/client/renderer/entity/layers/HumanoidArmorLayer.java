// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.component.DataComponents;

/** Draws worn chest armour with its own model, posed from the same render state as the body. */
public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>, A extends HumanoidModel<S>>
        extends RenderLayer<S, M> {
    private final A chestModel;

    public HumanoidArmorLayer(RenderLayerParent<S, M> renderer, A chestModel) {
        super(renderer);
        this.chestModel = chestModel;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        if (!state.chestEquipment.has(DataComponents.EQUIPPABLE) || state.chestEquipment.has(DataComponents.GLIDER)) return;
        chestModel.setupAnim(state);
        // A chest piece covers the body and the arms only.
        chestModel.head.visible = false;
        chestModel.rightLeg.visible = false;
        chestModel.leftLeg.visible = false;
        collector.submitModel(chestModel, poseStack, "armor");
    }
}
