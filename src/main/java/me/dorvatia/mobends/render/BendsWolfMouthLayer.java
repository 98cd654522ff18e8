package me.dorvatia.mobends.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.dorvatia.MoBends;
import me.dorvatia.mobends.anim.wolf.WolfBendsData;

import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Draws the tongue of the bent wolf rig. Its bone has no cube of its own, so while
 * {@link WolfBendsData} poses the wolf this layer follows the rig down to the tongue and submits a
 * flat strip there that the panting clip slides out over the jaw.
 */
public final class BendsWolfMouthLayer extends RenderLayer<WolfRenderState, WolfModel> {

    private static final Identifier TEXTURE = MoBends.id("textures/entity/wolf_tongue.png");
    /**
     * The strip is 2 pixels wide and runs 4 pixels forward from the jaw's pivot, as long as the
     * jaw, so the closed mouth hides it.
     */
    private static final float HALF_WIDTH = 1.0F;
    private static final float LENGTH = 4.0F;

    public BendsWolfMouthLayer(WolfRenderer renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, WolfRenderState state,
                       float yRot, float xRot) {
        ModelPart root = getParentModel().root();
        // Only the rig has a tongue, and it is shown only while bends data poses a visible wolf.
        // Models built without BendsWolfModel.TRANSFORMER have no rig.
        if (state.isInvisible || !(BendsRenderState.get(state) instanceof WolfBendsData)
                || !root.hasChild(BendsWolfModel.BODY)) {
            return;
        }
        poseStack.pushPose();
        // Each part's transform is relative to its parent, so the chain is applied from the root.
        root.translateAndRotate(poseStack);
        ModelPart body = root.getChild(BendsWolfModel.BODY);
        body.translateAndRotate(poseStack);
        ModelPart head = body.getChild(BendsWolfModel.HEAD);
        head.translateAndRotate(poseStack);
        head.getChild(BendsWolfModel.TONGUE).translateAndRotate(poseStack);
        // A single quad has two sides, so culling is off.
        collector.submitCustomGeometry(poseStack, RenderTypes.entityCutoutNoCull(TEXTURE),
                (pose, buffer) -> renderTongue(pose, buffer, packedLight));
        poseStack.popPose();
    }

    /** The strip lies flat on the jaw's floor, at y 0 of the tongue bone, facing up. */
    private static void renderTongue(PoseStack.Pose pose, VertexConsumer buffer, int light) {
        vertex(pose, buffer, -HALF_WIDTH, 0.0F, 0.0F, 1.0F, light);
        vertex(pose, buffer, HALF_WIDTH, 0.0F, 1.0F, 1.0F, light);
        vertex(pose, buffer, HALF_WIDTH, -LENGTH, 1.0F, 0.0F, light);
        vertex(pose, buffer, -HALF_WIDTH, -LENGTH, 0.0F, 0.0F, light);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, float x, float z, float u, float v,
                               int light) {
        // Positions are in pixels, so /16 turns them into model units. Model y runs down, so the
        // upward normal is -y.
        buffer.addVertex(pose, x / 16.0F, 0.0F, z / 16.0F)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, -1.0F, 0.0F);
    }
}
