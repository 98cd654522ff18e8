/*
 * Draws an animated cape on a rendered avatar by positioning the pose stack on the animated body
 * and submitting custom cape geometry through the collector. submit returns early for an invisible
 * avatar, a hidden or missing cape, a glider chest item, missing bends data or a disabled cape
 * toggle. Otherwise it pushes a pose, follows the model root and body transforms, moves to the
 * cape anchor, applies the smoothed swing and a half turn, and hands the drawing to
 * BendsCape.render. isAnimating repeats the last two checks for outside callers.
 */
package me.dorvatia.mobends.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import me.dorvatia.mobends.anim.PlayerBendsData;
import me.dorvatia.mobends.config.BendsToggle;
import me.dorvatia.mobends.math.Quat;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

import org.joml.Quaternionf;

/**
 * Animated cape for players with bends data. Renders the player's cape texture attached to
 * the animated body, rotated by the smoothed cape swing. Skips players wearing a glider.
 */
public final class BendsCapeLayer extends RenderLayer<AvatarRenderState, HumanoidModel<AvatarRenderState>> {

    /**
     * Z offset of the cape anchor from the body pivot, applied after the body transform.
     */
    private static final float CAPE_Z = 0.125F;

    public BendsCapeLayer(RenderLayerParent<AvatarRenderState, HumanoidModel<AvatarRenderState>> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, AvatarRenderState state,
                       float yRot, float xRot) {
        if (state.isInvisible || !state.showCape) {
            return;
        }
        PlayerSkin skin = state.skin;
        if (skin.cape() == null) {
            return;
        }
        // A chest item that has both an equippable asset and the glider component hides the cape
        // completely.
        if (hasWings(state.chestEquipment)) {
            return;
        }
        PlayerBendsData bends = BendsRenderState.player(state);
        if (bends == null || !BendsToggle.CAPE.isEnabled()) {
            return;
        }

        Identifier texture = skin.cape().texturePath();
        poseStack.pushPose();
        // A chest item with an equippable asset shifts the cape by a small fixed offset. The shift
        // comes before the model transforms, so it acts in the outer frame and is not affected by
        // the body's animation.
        if (hasArmour(state.chestEquipment)) {
            poseStack.translate(0.0F, -0.053125F, 0.06875F);
        }
        // Root, then body: the cape inherits the animated body pose, so swapping or dropping
        // either step detaches the cape from the torso.
        getParentModel().root().translateAndRotate(poseStack);
        ModelPart body = getParentModel().body;
        body.translateAndRotate(poseStack);
        // BendsMesh moves the body pivot down to the hip by HIP_OFFSET_Y, which is 12 units, and
        // 12/16 = 0.75. This -0.75 moves the anchor back up to the shoulder line.
        poseStack.translate(0.0F, -0.75F, CAPE_Z);
        // The smoothed swing is copied component by component into a JOML quaternion. It is
        // applied before the 180-degree Y turn, so it acts in the unturned frame.
        Quat swing = bends.cape.rotation.getSmooth();
        poseStack.rotate(new Quaternionf(swing.x, swing.y, swing.z, swing.w));
        poseStack.rotate(Axis.YP.rotationDegrees(180.0F));
        // The lambda captures bends and packedLight for deferred drawing. The -1 colour has all
        // bits set, which means opaque white.
        collector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(texture),
                (pose, buffer) -> BendsCape.render(pose, buffer, bends, packedLight, OverlayTexture.NO_OVERLAY, -1));
        poseStack.popPose();
    }

    /** Whether the cape toggle is enabled and this player has bends data. */
    public static boolean isAnimating(AvatarRenderState state) {
        return BendsToggle.CAPE.isEnabled() && BendsRenderState.player(state) != null;
    }

    private static boolean hasWings(ItemStack chest) {
        Equippable equippable = chest.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.assetId().isPresent() && chest.has(DataComponents.GLIDER);
    }

    private static boolean hasArmour(ItemStack chest) {
        Equippable equippable = chest.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.assetId().isPresent();
    }
}
