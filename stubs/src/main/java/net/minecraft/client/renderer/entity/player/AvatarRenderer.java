// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.object.equipment.ElytraModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;

public class AvatarRenderer extends LivingEntityRenderer<AbstractClientPlayer, AvatarRenderState, PlayerModel> {
    public AvatarRenderer(PlayerModel model, HumanoidModel<AvatarRenderState> armorModel, ElytraModel elytraModel) {
        super(model);
        // Four layers only; the game's player renderer also adds layers such as stuck arrows, head
        // items and shoulder parrots.
        addLayer(new HumanoidArmorLayer<>(this, armorModel));
        addLayer(new ItemInHandLayer<>(this));
        addLayer(new WingsLayer<>(this, elytraModel));
        addLayer(new CapeLayer(this));
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(AbstractClientPlayer player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        HumanoidMobRenderer.extractHumanoidRenderState(player, state);
        state.id = player.getId();
        state.showCape = player.showCape;
        state.skin = player.skin;
    }

    /** The first-person right arm. */
    public void renderRightHand(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, Identifier skinTexture,
                                boolean sleeveVisible) {
        renderHand(poseStack, collector, lightCoords, skinTexture, model.rightArm, sleeveVisible);
    }

    private void renderHand(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, Identifier skinTexture,
                            ModelPart arm, boolean sleeveVisible) {
        arm.resetPose();
        arm.visible = true;
        if (arm.hasChild("right_sleeve")) arm.getChild("right_sleeve").visible = sleeveVisible;
        // skinTexture and lightCoords are ignored here; the game draws the arm with that texture
        // and light.
        collector.submitModelPart(arm, poseStack, "first-person arm");
    }
}
