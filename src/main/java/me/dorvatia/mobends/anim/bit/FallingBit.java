/*
 * Poses a free-falling player with arms spread and circling and legs kicking in slow loops; the
 * right side runs one radian ahead of the left. Limb smoothness grows with time spent falling,
 * from 0 until TICKS_BEFORE_FALLING has passed, up to 0.9 after 80 more ticks. The head follows
 * the look angles and is then tilted back by a further 20.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

public final class FallingBit extends AnimBit<PlayerBendsData> {
    public static final float TICKS_BEFORE_FALLING = 10f;
    private static final float FALLING_TRANSITION_TICKS = 80.0F;

    @Override
    public void perform(PlayerBendsData data) {
        data.centerRotation
                .setSmoothness(0.3f)
                .orientZero();

        data.head.rotation
                .orientX(data.headPitch)
                .rotateY(data.headYaw);

        data.body.rotation
                .orientY(0)
                .setSmoothness(0.5f);

        // Halving the tick counter halves the speed of every limb circle.
        float ticks = BendsTicker.getTicks() * 0.5F;
        // This phase offset in radians is applied to both the right arm and the right leg.
        float rightArmDelay = 1f;
        float armSpan = 20f;
        float legSpan = 10f;
        // Example: 50 ticks of falling gives (50-10)/80 = 0.5, so smoothness is 0.45; anything
        // under 10 ticks clamps to 0.
        float transition = Mth.clamp((data.getTicksFalling() - TICKS_BEFORE_FALLING) / FALLING_TRANSITION_TICKS, 0f, 1f);
        float smoothness = transition * 0.9f;

        data.leftArm.rotation
                .setSmoothness(smoothness)
                .orientZ(-90 + Mth.sin(ticks) * armSpan)
                .rotateY(Mth.cos(ticks) * armSpan);

        data.rightArm.rotation
                .setSmoothness(smoothness)
                .orientZ(90 + Mth.sin(ticks + rightArmDelay) * armSpan)
                .rotateY(Mth.cos(ticks + rightArmDelay) * armSpan);

        data.leftForeArm.rotation
                .setSmoothness(smoothness)
                .orientX(-15);
        data.rightForeArm.rotation
                .setSmoothness(smoothness)
                .orientX(-15);

        data.leftLeg.rotation
                .setSmoothness(smoothness)
                .orientX(Mth.sin(ticks) * legSpan)
                .rotateZ(-20 + Mth.cos(ticks) * legSpan);
        data.rightLeg.rotation
                .setSmoothness(smoothness)
                .orientX(Mth.sin(ticks + rightArmDelay) * legSpan)
                .rotateZ(20 + Mth.cos(ticks + rightArmDelay) * legSpan);

        data.leftForeLeg.rotation
                .setSmoothness(smoothness)
                .orientX(20);
        data.rightForeLeg.rotation
                .setSmoothness(smoothness)
                .orientX(20);

        data.renderRotation
                .setSmoothness(smoothness)
                .orientX(20);

        // This second head call adds a -20 pitch on top of the head pitch set earlier in this
        // method.
        data.head.rotation
                .setSmoothness(smoothness)
                .rotateX(-20);
    }
}
