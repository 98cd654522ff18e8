package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

/**
 * Riding a living mount: the legs straddle its back, splayed out and forward, and the body rides
 * the mount's motion, leaning into its speed and giving with its rise and fall.
 */
public final class RidingBit extends AnimBit<BipedBendsData<?>> {

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);
        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        // The rider moves with the mount, so its own motion is the mount's. A gallop at 0.4 blocks
        // per tick leans the body 12 degrees forward; rising leans it further and falling less.
        final float lean = Mth.clamp((float) data.getForwardMomentum() * 30f, -5f, 15f);
        final float bounce = Mth.clamp((float) data.getInterpolatedMotionY() * 40f, -8f, 8f);
        final float bodyRotX = lean + bounce;
        data.body.rotation.setSmoothness(0.5f).orientX(bodyRotX);
        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch - bodyRotX).rotateY(data.headYaw);

        // Legs straddle the mount, thighs forward and out, and the knees give with the bounce.
        data.rightLeg.rotation.setSmoothness(0.5f).orientX(-40f).rotateZ(30f).rotateY(10f);
        data.leftLeg.rotation.setSmoothness(0.5f).orientX(-40f).rotateZ(-30f).rotateY(-10f);
        data.rightForeLeg.rotation.setSmoothness(0.5f).orientX(45f + bounce);
        data.leftForeLeg.rotation.setSmoothness(0.5f).orientX(45f + bounce);

        // Hands held low in front, as if on the reins, bobbing with the mount.
        data.rightArm.rotation.setSmoothness(0.5f).orientX(-35f + bounce).rotateZ(-8f);
        data.leftArm.rotation.setSmoothness(0.5f).orientX(-35f + bounce).rotateZ(8f);
        data.rightForeArm.rotation.setSmoothness(0.5f).orientX(-35f);
        data.leftForeArm.rotation.setSmoothness(0.5f).orientX(-35f);
    }
}
