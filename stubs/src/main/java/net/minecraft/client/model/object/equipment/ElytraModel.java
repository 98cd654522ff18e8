// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.object.equipment;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class ElytraModel extends EntityModel<HumanoidRenderState> {
    public ElytraModel(ModelPart root) {
        super(root);
    }

    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        float tilt = (float) Math.PI / 12;
        // Wings lack the real model's 1.0 inflation and mirrored right wing.
        mesh.getRoot().addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(22, 0)
                .addBox(-10, 0, 0, 10, 20, 2), PartPose.offsetAndRotation(5, 0, 0, tilt, 0, -tilt));
        mesh.getRoot().addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(22, 0)
                .addBox(0, 0, 0, 10, 20, 2), PartPose.offsetAndRotation(-5, 0, 0, tilt, 0, tilt));
        return mesh;
    }

    /** The wings spread wider while gliding. */
    @Override
    public void setupAnim(HumanoidRenderState state) {
        super.setupAnim(state);
        // The real model takes wing angles from the render state every frame instead.
        if (state.isFallFlying) {
            root.getChild("left_wing").zRot = -(float) Math.PI / 2;
            root.getChild("right_wing").zRot = (float) Math.PI / 2;
        }
    }
}
