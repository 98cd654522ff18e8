// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.monster.spider;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

public class SpiderModel extends EntityModel<LivingEntityRenderState> {
    private static final String[] LEGS = {"right_hind_leg", "left_hind_leg", "right_middle_hind_leg", "left_middle_hind_leg",
            "right_middle_front_leg", "left_middle_front_leg", "right_front_leg", "left_front_leg"};

    public SpiderModel(ModelPart root) {
        super(root);
    }

    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create().texOffs(32, 4).addBox(-4, -4, -8, 8, 8, 8), PartPose.offset(0, 15, -3));
        mesh.getRoot().addOrReplaceChild("body0", CubeListBuilder.create().addBox(-3, -3, -3, 6, 6, 6), PartPose.offset(0, 15, 0));
        mesh.getRoot().addOrReplaceChild("body1", CubeListBuilder.create().texOffs(0, 12).addBox(-5, -4, -6, 10, 8, 12), PartPose.offset(0, 15, 9));
        for (int i = 0; i < 8; i++) {
            boolean left = i % 2 == 1;
            // Legs stick straight out with no rotation here; the real spider angles each pair down
            // and forward or back.
            mesh.getRoot().addOrReplaceChild(LEGS[i], CubeListBuilder.create().texOffs(18, 0)
                    .addBox(left ? -1 : -15, -1, -1, 16, 2, 2), PartPose.offset(left ? 4 : -4, 15, 2 - i / 2));
        }
        return mesh;
    }

    /** Head look and a leg swing with the walk. */
    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        root.getChild("head").yRot = state.yRot * Mth.DEG_TO_RAD;
        root.getChild("head").xRot = state.xRot * Mth.DEG_TO_RAD;
        for (int i = 0; i < 8; i++) {
            float phase = (i / 2 % 2 == 0 ? 0 : Mth.PI) + (i % 2) * Mth.PI;
            // Only the yaw swings; the real model also lifts legs with the walk.
            root.getChild(LEGS[i]).yRot = Mth.cos(state.walkAnimationPos * 1.3324F + phase) * 0.4F * state.walkAnimationSpeed;
        }
    }
}
