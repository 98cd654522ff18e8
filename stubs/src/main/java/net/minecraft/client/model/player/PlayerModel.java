// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.HumanoidArm;

/** The humanoid model with sleeve, pants and jacket overlays as children of the limbs and body. */
public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    public PlayerModel(ModelPart root) {
        super(root);
    }

    public static MeshDefinition createMesh(CubeDeformation grow, boolean slim) {
        float armWidth = slim ? 3 : 4;
        MeshDefinition mesh = HumanoidModel.createMesh(grow, armWidth, 4);
        PartDefinition root = mesh.getRoot();
        // A fixed 0.25 ignores grow; the real model adds 0.25 to grow.
        CubeDeformation overlay = new CubeDeformation(0.25F);
        overlay(root, "body", "jacket", -4, 0, -2, 8, 12, 4, overlay);
        overlay(root, "right_arm", "right_sleeve", -armWidth + 1, -2, -2, armWidth, 12, 4, overlay);
        overlay(root, "left_arm", "left_sleeve", -1, -2, -2, armWidth, 12, 4, overlay);
        overlay(root, "right_leg", "right_pants", -2, 0, -2, 4, 12, 4, overlay);
        overlay(root, "left_leg", "left_pants", -2, 0, -2, 4, 12, 4, overlay);
        return mesh;
    }

    private static void overlay(PartDefinition root, String parent, String name, float x, float y, float z,
                                float width, float height, float depth, CubeDeformation grow) {
        // All overlays share offset 0, 32; the real ones each have their own.
        root.getChild(parent).addOrReplaceChild(name, CubeListBuilder.create().texOffs(0, 32)
                .addBox(x, y, z, width, height, depth, grow), PartPose.ZERO);
    }

    /** The humanoid armour meshes, through the player model's own method. */
    public static ArmorModelSet<MeshDefinition> createArmorMeshSet(CubeDeformation inner, CubeDeformation outer) {
        return HumanoidModel.createArmorMeshSet(inner, outer);
    }

    @Override
    public void setupAnim(AvatarRenderState state) {
        super.setupAnim(state);
    }

    @Override
    public void translateToHand(AvatarRenderState state, HumanoidArm arm, PoseStack poseStack) {
        // No 0.5 nudge of a slim arm here, unlike the real player model.
        root.translateAndRotate(poseStack);
        getArm(arm).translateAndRotate(poseStack);
    }
}
