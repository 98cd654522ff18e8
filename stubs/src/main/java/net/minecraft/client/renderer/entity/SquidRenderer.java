// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.squid.SquidModel;
import net.minecraft.client.renderer.entity.state.SquidRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.squid.Squid;

public class SquidRenderer extends LivingEntityRenderer<Squid, SquidRenderState, SquidModel> {
    public SquidRenderer(SquidModel model) {
        super(model);
    }

    @Override
    public SquidRenderState createRenderState() {
        return new SquidRenderState();
    }

    @Override
    public void extractRenderState(Squid entity, SquidRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Only tentacleAngle is set; the game also extracts the squid's body tilt.
        state.tentacleAngle = Mth.lerp(partialTick, entity.oldTentacleMovement, entity.tentacleMovement);
    }
}
