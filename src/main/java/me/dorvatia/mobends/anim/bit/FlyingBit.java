/*
 * Poses a flying player in one of two modes, chosen by interpolated motion magnitude. Below 0.1, a
 * hover loop sways the arms and flaps the legs from tick oscillators. Otherwise, a lean is driven
 * by forward and sideways momentum, each clamped to -1..1. Sprinting multiplies the tick clock by
 * 1.6, which speeds every oscillator. Both modes finish by easing render pitch to 0 and sliding
 * the global offset to zero.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

public final class FlyingBit extends AnimBit<PlayerBendsData> {
    private static final double STILL_MOTION_THRESHOLD = 0.1D;
    private static final float SPRINT_CADENCE = 1.6F;
    private static final float HOVER_ELBOW = 18.0F;
    private static final float MOVE_SHOULDER = 55.0F;
    private static final float MOVE_LEAN = 30.0F;

    @Override
    public void perform(PlayerBendsData data) {
        double magnitude = data.getInterpolatedMotionMagnitude();
        boolean sprinting = data.getPlayer().isSprinting();
        float ticks = BendsTicker.getTicks() * (sprinting ? SPRINT_CADENCE : 1.0F);
        // Clamping caps the forward lean at ±30 degrees and the shoulder pitch at ±55 degrees.
        float forwardMomentum = Mth.clamp((float) data.getForwardMomentum(), -1.0F, 1.0F);
        float sideMomentum = Mth.clamp((float) data.getSidewaysMomentum(), -1.0F, 1.0F);
        float headPitch = data.headPitch;
        float headYaw = data.headYaw;

        if(magnitude < STILL_MOTION_THRESHOLD) {
            // armSway and armSway2 map cosine and negated sine into 0..1, a quarter cycle apart.
            // At normal cadence, one cycle lasts about 76 ticks (2π/0.0825).
            float armSway = (Mth.cos(ticks * 0.0825F) + 1.0F) / 2.0F;
            float armSway2 = (-Mth.sin(ticks * 0.0825F) + 1.0F) / 2.0F;
            float legFlap = Mth.cos(ticks * 0.125F);
            float legFlap2 = Mth.sin(ticks * 0.125F);

            data.leftArm.rotation
                    .setSmoothness(0.3f)
                    .orientX(armSway2 * 20 - 10)
                    .rotateZ(-armSway * 25);

            data.rightArm.rotation
                    .setSmoothness(0.3f)
                    .orientX(armSway2 * 20 - 10)
                    .rotateZ(armSway * 25);

            data.leftForeArm.rotation
                    .setSmoothness(0.3f)
                    .orientX(armSway2 * -HOVER_ELBOW);

            data.rightForeArm.rotation
                    .setSmoothness(0.3f)
                    .orientX(armSway2 * -HOVER_ELBOW);

            data.leftLeg.rotation
                    .setSmoothness(0.3f)
                    .orientZ(-5 + legFlap * 3)
                    .rotateX(-20 + legFlap2 * 5);

            // The right leg uses a base pitch of -5 instead of -20 and the opposite roll, so the
            // hovering legs are not symmetric.
            data.rightLeg.rotation
                    .setSmoothness(0.3f)
                    .orientZ(5 - legFlap * 3)
                    .rotateX(-5 + legFlap2 * 5);

            data.leftForeLeg.rotation
                    .setSmoothness(0.4f)
                    .orientX(15 - legFlap2 * 10);

            // Only the left foreleg follows legFlap2; the right one holds at 5.
            data.rightForeLeg.rotation
                    .setSmoothness(0.4f)
                    .orientX(5);

            data.body.rotation
                    .setSmoothness(0.5f)
                    .orientX(armSway * 5);

            data.centerRotation
                    .setSmoothness(0.5f)
                    .orientZero();

            data.head.rotation
                    .setSmoothness(1.0f)
                    .orientX(headPitch)
                    .rotateY(headYaw);
        }
        else {
            // Full forward momentum pitches the whole center rotation by 30 degrees; the head
            // pitch below subtracts the same amount.
            data.centerRotation
                    .setSmoothness(0.5f)
                    .orientZero()
                    .rotateX(forwardMomentum * MOVE_LEAN);

            data.body.rotation
                    .setSmoothness(0.5f)
                    .orientZero();

            // At zero sideways momentum, the left and right arm rolls are -15 and +15. At sideways
            // momentum 1 they become -65 and -35, so both arms tilt the same way.
            data.leftArm.rotation
                    .setSmoothness(0.5f)
                    .orientX(forwardMomentum * MOVE_SHOULDER)
                    .localRotateZ(sideMomentum * -50 - 15);

            data.rightArm.rotation
                    .setSmoothness(0.5f)
                    .orientX(forwardMomentum * MOVE_SHOULDER)
                    .localRotateZ(sideMomentum * -50 + 15);

            data.leftForeArm.rotation
                    .setSmoothness(0.5f)
                    .orientX(-10);

            data.rightForeArm.rotation
                    .setSmoothness(0.5f)
                    .orientX(-10);

            // Legs follow the same pattern at half the gain: -5 and +5 at rest, and -30 and -20 at
            // full sideways momentum.
            data.leftLeg.rotation
                    .setSmoothness(0.5f)
                    .orientX(-30)
                    .localRotateZ(sideMomentum * -25 - 5);

            data.rightLeg.rotation
                    .setSmoothness(0.5f)
                    .orientX(-5)
                    .localRotateZ(sideMomentum * -25 + 5);

            data.leftForeLeg.rotation
                    .setSmoothness(0.5f)
                    .orientX(20);

            data.rightForeLeg.rotation
                    .setSmoothness(0.5f)
                    .orientX(8);

            data.head.rotation
                    .setSmoothness(1.0f)
                    .orientX(headPitch)
                    .rotateX(-forwardMomentum * MOVE_LEAN);

            // Turning the center by -headYaw is skipped while a bow is being drawn.
            if(!data.isDrawingBow()) {
                data.centerRotation.localRotateY(-headYaw);
            }
        }

        data.renderRotation
                .setSmoothness(0.7f)
                .orientX(0f);
        data.globalOffset.slideToZero(0.7f);
    }
}
