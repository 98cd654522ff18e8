package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

/**
 * Sitting in a boat, a minecart or any other vehicle that is not alive: the thighs come forward,
 * the knees bend down, and the body settles back a little as the vehicle speeds up.
 */
public final class SittingBit extends AnimBit<BipedBendsData<?>> {

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);
        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        // The passenger moves with its vehicle, so its own speed is the vehicle's. For example, a
        // boat at 0.3 blocks per tick leans the body 6 degrees back, and the lean stops at 8.
        final float leanBack = Mth.clamp((float) data.getInterpolatedXZMotionMagnitude() * 20f, 0f, 8f);
        data.body.rotation.setSmoothness(0.5f).orientX(-leanBack);
        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch + leanBack).rotateY(data.headYaw);

        // Thighs forward and turned slightly out, knees bent down to the floor.
        data.rightLeg.rotation.setSmoothness(0.5f).orientX(-80f).rotateY(15f);
        data.leftLeg.rotation.setSmoothness(0.5f).orientX(-80f).rotateY(-15f);
        data.rightForeLeg.rotation.setSmoothness(0.5f).orientX(60f);
        data.leftForeLeg.rotation.setSmoothness(0.5f).orientX(60f);

        // Hands rest forward near the knees.
        data.rightArm.rotation.setSmoothness(0.5f).orientX(-35f).rotateZ(5f);
        data.leftArm.rotation.setSmoothness(0.5f).orientX(-35f).rotateZ(-5f);
        data.rightForeArm.rotation.setSmoothness(0.5f).orientX(-20f);
        data.leftForeArm.rotation.setSmoothness(0.5f).orientX(-20f);
    }
}
