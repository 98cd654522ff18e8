/*
 * Animates swimming from limbSwing, wrapped into a 26-unit cycle with three phases and no state
 * kept between calls. From 0 to 14 the arms sweep outwards around Z with straight elbows. From 14
 * to 22 they pitch up to 90°, swing back towards 180° and bend the elbows. From 22 to 26 they
 * lower and straighten again. The legs kick on their own cosine, unsynced with the arms, while the
 * body, rotations and offsets ease to neutral.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class SwimBit extends AnimBit<BipedBendsData<?>> {

    private static final float CYCLE = 26f;
    private static final float SWEEP_END = 14f;
    private static final float RECOVER_END = 22f;
    private static final float SWEEP = 107.19f;
    /**
     * 180 + 107.19 = 287.19 matches the left arm's Z at the end of the sweep; the mirror value
     * 72.81 matches the right arm's.
     */
    private static final float RECOVER_FROM = 180f + SWEEP;
    private static final float RECOVER_FROM_MIRROR = 180f - SWEEP;

    @Override
    public void perform(BipedBendsData<?> data) {
        // positiveModulo keeps swimPos in [0, 26) even for a negative limbSwing.
        final float swimPos = Mth.positiveModulo(data.limbSwing, CYCLE);

        float armRootX;
        float leftSweepZ;
        float rightSweepZ;
        float elbowFactor;

        if (swimPos < SWEEP_END) {
            final float t = swimPos;
            // Normalizes by the value at 14 (-65 * 14 + 196 = -714), so the arc runs from 0 to
            // SWEEP. At t = 7, -406 / -714 ≈ 0.569 gives about 61°, so most of the sweep happens
            // early.
            final float arc = SWEEP * quadraticArmUpdate(t) / quadraticArmUpdate(SWEEP_END);
            armRootX = 0f;
            leftSweepZ = 180f + arc;
            rightSweepZ = 180f - arc;
            elbowFactor = 0f;
        } else if (swimPos < RECOVER_END) {
            // Rescales the 8-unit recovery span to t in [0, 1).
            final float t = (swimPos - SWEEP_END) / (RECOVER_END - SWEEP_END);
            armRootX = 90f * t;
            // At t = 0 these equal the sweep's end values, so the arms move without a jump, and at
            // t = 1 both reach 180°.
            leftSweepZ = RECOVER_FROM - SWEEP * t;
            rightSweepZ = RECOVER_FROM_MIRROR + SWEEP * t;
            // Bends up to 1 as t reaches 1, where the reset phase starts straightening it.
            elbowFactor = Mth.sin(t * Mth.PI / 2f);
        } else {
            // Rescales the 4-unit reset span to t in [0, 1); the Z angles hold at 180°, where
            // recovery ended.
            final float t = (swimPos - RECOVER_END) / (CYCLE - RECOVER_END);
            armRootX = 90f - 90f * t;
            leftSweepZ = 180f;
            rightSweepZ = 180f;
            elbowFactor = 1f - t;
        }

        data.leftArm.rotation.setSmoothness(0.6f).orientX(armRootX).rotateY(180f).rotateZ(leftSweepZ);
        data.rightArm.rotation.setSmoothness(0.6f).orientX(armRootX).rotateY(180f).rotateZ(rightSweepZ);

        // A factor of 1 bends the elbows to -65°.
        data.leftForeArm.rotation.setSmoothness(0.6f).orientX(-elbowFactor * 65f);
        data.rightForeArm.rotation.setSmoothness(0.6f).orientX(-elbowFactor * 65f);

        // A leg cycle spans 6π ≈ 18.85 units of limbSwing, so the legs drift against the 26-unit
        // arm cycle; they swing ±17.2° in opposite phase.
        final float legSwing = data.limbSwing * 0.33333334f;
        data.leftLeg.rotation.setSmoothness(0.5f).orientX(Mth.cos(legSwing + Mth.PI) * 17.2f);
        data.rightLeg.rotation.setSmoothness(0.5f).orientX(Mth.cos(legSwing) * 17.2f);

        data.leftForeLeg.rotation.setSmoothness(0.5f).orientX(10f);
        data.rightForeLeg.rotation.setSmoothness(0.5f).orientX(10f);

        data.body.rotation.setSmoothness(0.5f).orientZero();
        data.head.rotation.setSmoothness(0.6f).orientX(data.headPitch).rotateY(data.headYaw);

        data.renderRotation.setSmoothness(0.7f).orientZero();
        data.centerRotation.setSmoothness(0.7f).orientZero();
        data.globalOffset.slideToZero(0.7f);
        data.localOffset.slideToZero(0.3f);
    }

    /**
     * Its slope, -65 + 2t, is steepest at t = 0 and flattens towards 14.
     */
    private static float quadraticArmUpdate(float t) {
        return -65f * t + t * t;
    }
}
