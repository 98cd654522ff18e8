// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.animal.squid;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.SquidRenderState;

public class SquidModel extends EntityModel<SquidRenderState> {
    public SquidModel(ModelPart root) {
        super(root);
    }

    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().addBox(-6, -8, -6, 12, 16, 12), PartPose.offset(0, 8, 0));
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI * 2 / 8;
            mesh.getRoot().addOrReplaceChild("tentacle" + i, CubeListBuilder.create().texOffs(48, 0).addBox(-1, 0, -1, 2, 18, 2),
                    PartPose.offsetAndRotation((float) Math.cos(angle) * 5, 15, (float) Math.sin(angle) * 5,
                            0, (float) (Math.PI / 2 - angle), 0));
        }
        return mesh;
    }

    @Override
    public void setupAnim(SquidRenderState state) {
        super.setupAnim(state);
        for (int i = 0; i < 8; i++) root.getChild("tentacle" + i).xRot = state.tentacleAngle;
    }
}
