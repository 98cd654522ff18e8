// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends LivingEntityRenderState {
    public boolean isCrouching, isFallFlying;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public ItemStack rightHandItem = ItemStack.EMPTY, leftHandItem = ItemStack.EMPTY, chestEquipment = ItemStack.EMPTY;
}
