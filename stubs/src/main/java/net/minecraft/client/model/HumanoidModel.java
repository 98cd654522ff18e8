// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/** Zombies, skeletons and the zombified piglin use this model as it is; players extend it. */
public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    public final ModelPart head, body, rightArm, leftArm, rightLeg, leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /** Limbs 4 wide (armWidth for the arms) and 12 long, as the player and zombie have them. */
    public static MeshDefinition createMesh(CubeDeformation grow, float armWidth, float limbWidth) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8, grow), PartPose.ZERO);
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4, grow), PartPose.ZERO);
        float half = limbWidth / 2;
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16)
                .addBox(-armWidth + 1, -2, -half, armWidth, 12, limbWidth, grow), PartPose.offset(-5, 2, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16)
                .addBox(-1, -2, -half, armWidth, 12, limbWidth, grow), PartPose.offset(5, 2, 0));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-half, 0, -half, limbWidth, 12, limbWidth, grow), PartPose.offset(-1.9F, 12, 0));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-half, 0, -half, limbWidth, 12, limbWidth, grow), PartPose.offset(1.9F, 12, 0));
        return mesh;
    }

    /** Armour pieces are the humanoid mesh grown by the inner (legs) or outer deformation. */
    public static ArmorModelSet<MeshDefinition> createArmorMeshSet(CubeDeformation inner, CubeDeformation outer) {
        return new ArmorModelSet<>(createMesh(outer, 4, 4), createMesh(outer, 4, 4), createMesh(inner, 4, 4),
                createMesh(outer, 4, 4));
    }

    public ModelPart getArm(HumanoidArm arm) {
        return arm == HumanoidArm.LEFT ? leftArm : rightArm;
    }

    /** Head look, walking swing and the crouch lean. */
    @Override
    public void setupAnim(T state) {
        super.setupAnim(state);
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        float swing = state.walkAnimationPos * 0.6662F;
        float amount = state.walkAnimationSpeed;
        rightArm.xRot = Mth.cos(swing + Mth.PI) * amount;
        leftArm.xRot = Mth.cos(swing) * amount;
        rightLeg.xRot = Mth.cos(swing) * 1.4F * amount;
        leftLeg.xRot = Mth.cos(swing + Mth.PI) * 1.4F * amount;
        if (state.isCrouching) body.xRot = 0.5F;
    }

    /** Moves the stack into the arm that holds an item. */
    public void translateToHand(T state, HumanoidArm arm, PoseStack poseStack) {
        root.translateAndRotate(poseStack);
        getArm(arm).translateAndRotate(poseStack);
    }
}
