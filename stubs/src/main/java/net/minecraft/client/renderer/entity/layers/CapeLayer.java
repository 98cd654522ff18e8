// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRenderEvents;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.component.DataComponents;

/** The vanilla cape; Fabric API asks its ALLOW_CAPE_RENDER listeners before it draws. */
public class CapeLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
    public CapeLayer(RenderLayerParent<AvatarRenderState, PlayerModel> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, AvatarRenderState state,
                       float yRot, float xRot) {
        if (state.isInvisible || !state.showCape || state.skin.cape() == null
                || state.chestEquipment.has(DataComponents.GLIDER)) {
            return;
        }
        boolean allowed = LivingEntityFeatureRenderEvents.ALLOW_CAPE_RENDER.invoker().allowCapeRender(state);
        collector.submitNote(allowed ? "vanilla cape drawn" : "vanilla cape skipped");
    }
}
