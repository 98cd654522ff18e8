/*
 * Poses a gliding player. Speed from the interpolated motion magnitude spreads the arms, while
 * three tick-driven oscillators add buffeting and breathing. The rocket boost value pulls the
 * body, arms and forelegs further. The bit also eases center rotation, render rotation and the
 * global offset toward neutral.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

public final class ElytraBit extends AnimBit<PlayerBendsData> {
    private static final float FULL_SPEED = 0.2F;
    private static final float BUFFET = 2.5F;

    @Override
    public void perform(PlayerBendsData data) {
        double magnitude = data.getInterpolatedMotionMagnitude();
        float ticks = BendsTicker.getTicks();
        float headYaw = data.headYaw;
        float headYawAbs = Mth.abs(headYaw);

        // Magnitude is clamped to 0..0.2 and then divided by 0.2: 0.1 gives 0.5, and anything at
        // or above 0.2 gives 1.
        float speedFactor = Mth.clamp((float) magnitude, 0F, FULL_SPEED) / FULL_SPEED;
        // The buffet and breath waves use different frequencies (0.31, 0.23, 0.11 per tick), so
        // the limbs they drive do not move in step.
        float buffet = Mth.cos(ticks * 0.31F) * BUFFET;
        float buffet2 = Mth.sin(ticks * 0.23F) * BUFFET;
        float breath = Mth.cos(ticks * 0.11F) * 1.5F;
        float boost = data.getRocketBoost();

        data.head.rotation.setSmoothness(1.0f)
                .orientY(headYaw)
                .rotateX(-90.0F + breath);

        data.body.rotation.setSmoothness(0.7f)
                .orientX(breath - boost * 8.0F);

        // armSweep is -60 at rest and -5 at full speed. A 40-degree head yaw takes off 20 more,
        // and a boost of 1 takes off 20 more. The right arm uses the negated value, so the two
        // arms mirror each other.
        float armSweep = -60.0F + 55.0F * speedFactor - headYawAbs * 0.5F - boost * 20.0F;
        data.leftArm.rotation.setSmoothness(0.7f)
                .orientX(buffet)
                .rotateZ(armSweep);
        data.rightArm.rotation.setSmoothness(0.7f)
                .orientX(buffet)
                .rotateZ(-armSweep);

        data.leftForeArm.rotation.setSmoothness(0.7f)
                .orientX(-buffet2 - boost * 25.0F);
        data.rightForeArm.rotation.setSmoothness(0.7f)
                .orientX(-buffet2 - boost * 25.0F);

        data.leftLeg.rotation.setSmoothness(0.7f)
                .orientX(buffet2 * 1.5F)
                .rotateZ(-5.0F);
        data.rightLeg.rotation.setSmoothness(0.7f)
                .orientX(-buffet2 * 1.5F)
                .rotateZ(5.0F);

        data.leftForeLeg.rotation.setSmoothness(0.7f)
                .orientX(buffet + boost * 20.0F);
        // The right foreleg uses -buffet where the left uses +buffet, so the two lower legs flex
        // in opposite directions.
        data.rightForeLeg.rotation.setSmoothness(0.7f)
                .orientX(-buffet + boost * 20.0F);

        data.centerRotation.setSmoothness(1.0f)
                .orientZero();
        data.renderRotation.setSmoothness(0.7f)
                .orientX(0.0F);
        data.globalOffset.slideToZero(0.7f);
    }
}
