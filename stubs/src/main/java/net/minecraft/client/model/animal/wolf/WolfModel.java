// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.util.Mth;

public class WolfModel extends EntityModel<WolfRenderState> {
    public WolfModel(ModelPart root) {
        super(root);
    }

    public static MeshDefinition createMesh(CubeDeformation grow) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        float half = (float) Math.PI / 2;
        // The head is one box here; the real wolf builds it as a nested part with ears and a
        // snout.
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-2, -3, -2, 6, 6, 4, grow), PartPose.offset(-1, 13.5F, -7));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(18, 14).addBox(-3, -2, -3, 6, 9, 6, grow),
                PartPose.offsetAndRotation(0, 14, 2, half, 0, 0));
        root.addOrReplaceChild("upper_body", CubeListBuilder.create().texOffs(21, 0).addBox(-3, -3, -3, 8, 6, 7, grow),
                PartPose.offsetAndRotation(-1, 14, -3, half, 0, 0));
        String[] legs = {"right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg"};
        for (int i = 0; i < 4; i++) {
            root.addOrReplaceChild(legs[i], CubeListBuilder.create().texOffs(0, 18).addBox(0, 0, -1, 2, 8, 2, grow),
                    PartPose.offset(i % 2 == 0 ? -2.5F : 0.5F, 16, i < 2 ? 7 : -4));
        }
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(9, 18).addBox(0, 0, -1, 2, 8, 2, grow),
                PartPose.offsetAndRotation(-1, 12, 8, (float) Math.PI / 5, 0, 0));
        return mesh;
    }

    /** Head look, leg swing, the sitting crouch and the tail angle. */
    @Override
    public void setupAnim(WolfRenderState state) {
        super.setupAnim(state);
        root.getChild("head").yRot = state.yRot * Mth.DEG_TO_RAD;
        root.getChild("head").xRot = state.xRot * Mth.DEG_TO_RAD;
        float swing = state.walkAnimationPos * 0.6662F;
        root.getChild("right_hind_leg").xRot = Mth.cos(swing) * 1.4F * state.walkAnimationSpeed;
        root.getChild("left_hind_leg").xRot = Mth.cos(swing + Mth.PI) * 1.4F * state.walkAnimationSpeed;
        root.getChild("right_front_leg").xRot = Mth.cos(swing + Mth.PI) * 1.4F * state.walkAnimationSpeed;
        root.getChild("left_front_leg").xRot = Mth.cos(swing) * 1.4F * state.walkAnimationSpeed;
        // Sitting only tilts the body here; the real model also moves the upper body, legs and
        // tail into the crouch.
        if (state.isSitting) root.getChild("body").xRot = (float) Math.PI / 4;
        root.getChild("tail").xRot = state.tailAngle;
    }
}
