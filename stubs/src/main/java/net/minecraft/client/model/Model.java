// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;

    protected Model(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    /** Every frame starts from the parts' initial poses. */
    public void setupAnim(S state) {
        root.getAllParts().forEach(ModelPart::resetPose);
    }
}
