// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.resources.Identifier;

public class WolfRenderState extends LivingEntityRenderState {
    public Identifier texture = Identifier.withDefaultNamespace("textures/entity/wolf/wolf.png");
    public boolean isSitting;
    public float tailAngle;
}
