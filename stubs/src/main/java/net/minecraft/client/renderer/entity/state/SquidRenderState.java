// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.state;

public class SquidRenderState extends LivingEntityRenderState {
    public float tentacleAngle;
}
