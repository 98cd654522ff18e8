// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.world.entity.animal.wolf.Wolf;

public class WolfRenderer extends LivingEntityRenderer<Wolf, WolfRenderState, WolfModel> {
    public WolfRenderer(WolfModel model) {
        super(model);
    }

    @Override
    public WolfRenderState createRenderState() {
        return new WolfRenderState();
    }

    @Override
    public void extractRenderState(Wolf entity, WolfRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.isSitting = entity.isInSittingPose();
        state.tailAngle = entity.getTailAngle();
    }
}
