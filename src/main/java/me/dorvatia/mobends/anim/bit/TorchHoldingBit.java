/*
 * Raises the arm holding a torch to point forward, following the head. getTorchHand checks the
 * main hand before the off hand and maps the result to a HumanoidArm side. isHoldingTorch exposes
 * the same check publicly. perform returns early when no torch is held, and otherwise changes only
 * that side's arm and forearm.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

public final class TorchHoldingBit extends AnimBit<BipedBendsData<?>> {
    public static boolean isHoldingTorch(LivingEntity entity) {
        return getTorchHand(entity) != null;
    }

    /**
     * When both hands hold torches, the main hand wins. An off-hand torch maps to the side
     * opposite the main arm, and with neither, the result is null.
     */
    private static @Nullable HumanoidArm getTorchHand(LivingEntity entity) {
        final HumanoidArm mainArm = entity.getMainArm();
        if (isTorch(entity.getMainHandItem())) {
            return mainArm;
        }
        if (isTorch(entity.getOffhandItem())) {
            return mainArm.getOpposite();
        }
        return null;
    }

    /**
     * Any of the four torch item types counts.
     */
    private static boolean isTorch(ItemStack stack) {
        return stack.is(Items.TORCH)
                || stack.is(Items.SOUL_TORCH)
                || stack.is(Items.COPPER_TORCH)
                || stack.is(Items.REDSTONE_TORCH);
    }

    @Override
    public void perform(final BipedBendsData<?> data) {
        final HumanoidArm torchHand = getTorchHand(data.getEntity());
        if (torchHand == null) {
            return;
        }

        final BendsPart arm = torchHand == HumanoidArm.RIGHT ? data.rightArm : data.leftArm;
        final BendsPart foreArm = torchHand == HumanoidArm.RIGHT ? data.rightForeArm : data.leftForeArm;

        // A headPitch of 0 gives -90°, and 40 gives -70°. The arm follows 70% of the head yaw.
        arm.rotation
                .orientX(-90f + data.headPitch * 0.5f)
                .rotateY(data.headYaw * 0.7f);

        foreArm.rotation
                .orientX(-5f);
    }
}
