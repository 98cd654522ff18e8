package me.dorvatia.mobends.anim.bit.mob;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class SkeletonWalkBit extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;
    private static final float KNEEL_DURATION = 0.15f;

    /**
     * A cosine doubled and clipped to +/-1, so a limb snaps across the middle of the stride and
     * then holds at its end instead of gliding through it like WalkBit's limbs.
     */
    private static float jerk(float theta) {
        return Mth.clamp(Mth.cos(theta) * 2f, -1f, 1f);
    }

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);

        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        final float theta = data.limbSwing * 0.6662f;
        final float step = jerk(theta);
        // Narrower than the player's swing: at an amount of 1 the arms reach about 23 degrees and
        // the legs about 34.
        final float amp = data.limbSwingAmount * 0.4f / PI * 180f;
        final float legAmp = 0.6f * data.limbSwingAmount / PI * 180f;

        // Arms swing stiffly, almost straight at the elbow
        data.rightArm.rotation.setSmoothness(0.9f).orientX(-step * amp).rotateZ(3f);
        data.leftArm.rotation.setSmoothness(0.9f).orientX(step * amp).rotateZ(-3f);
        data.rightForeArm.rotation.setSmoothness(0.9f).orientX(-5f);
        data.leftForeArm.rotation.setSmoothness(0.9f).orientX(-5f);

        // Legs snap from one end of the stride to the other
        data.rightLeg.rotation.setSmoothness(1f).orientX(-3f + step * legAmp).rotateZ(1f);
        data.leftLeg.rotation.setSmoothness(1f).orientX(-3f - step * legAmp).rotateZ(-1f);

        // A leg swings forward while sin(theta) has its sign, and only then does its knee give a
        // little, up to 20 degrees against WalkBit's 45.
        final float knee = 20f * data.limbSwingAmount;
        data.rightForeLeg.rotation.setSmoothness(0.8f).orientX(Math.max(0f, Mth.sin(theta)) * knee);
        data.leftForeLeg.rotation.setSmoothness(0.8f).orientX(Math.max(0f, -Mth.sin(theta)) * knee);

        // The body twists with the snapping legs and jolts forward while they cross, when step
        // passes through 0.
        final float rotY = step * -8f;
        final float rotX = 2f + (1f - Math.abs(step)) * 4f * data.limbSwingAmount;
        data.body.rotation.setSmoothness(0.8f).orientY(rotY).rotateX(rotX);

        // Offsets the body motion so the head keeps facing the look direction.
        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch - rotX).rotateY(data.headYaw - rotY);

        // Sinks while the straight legs are spread, so the feet stay on the ground.
        data.globalOffset.slideY(-Math.abs(step) * 2f * data.limbSwingAmount);

        // Animate landing, as WalkBit does
        final float touchdown = Math.min(data.getTicksAfterTouchdown() * KNEEL_DURATION, 1f);
        if (touchdown < 1f) {
            data.body.rotation.setSmoothness(1.0f);
            data.body.rotation.orient(20f * (1f - touchdown), 1.0f, 0f, 0f);

            data.globalOffset.setY((float) -Math.sin(touchdown * Math.PI) * 2f);
        }
    }
}
