// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    /** Body yaw; head yaw relative to the body and pitch, in degrees. */
    public float bodyRot, yRot, xRot;
    public float walkAnimationPos, walkAnimationSpeed, ageInTicks;
    public boolean isBaby;
}
