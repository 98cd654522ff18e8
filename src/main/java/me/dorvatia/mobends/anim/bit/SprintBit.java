/*
 * Poses a biped for sprinting on each perform call, keeping no state between calls. It first eases
 * offsets and whole-model rotations back to zero. It then drives the arms, legs, forelegs,
 * forearms and body from one phase, theta, derived from limbSwing, and bobs the model vertically.
 * The head subtracts the body's rotX and rotY so it keeps tracking headPitch and headYaw, unless
 * an attack happened under 10 ticks ago, when it takes the raw head angles.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class SprintBit extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.1f);
        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        final float headPitch = data.headPitch;
        final float headYaw = data.headYaw;

        // The phase advances 0.6662 * 0.8 ≈ 0.533 radians per unit of limbSwing, so one full
        // stride (2π) spans about 11.8 units.
        final float theta = data.limbSwing * 0.6662f * 0.8f;
        // Treats limbSwingAmount as radians and converts it to degrees with a 1.1 boost; an amount
        // of 0.5 gives 0.5 / π * 180 * 1.1 ≈ 31.5° of arm swing.
        final float amp = data.limbSwingAmount / PI * 180f * 1.1f;

        // Arms flail strikingly out
        data.rightArm.rotation.setSmoothness(0.8f).orientX(Mth.cos(theta + PI) * amp).rotateZ(5f);
        // The left arm uses theta and the right uses theta + PI, so the arms swing in opposite
        // phase.
        data.leftArm.rotation.setSmoothness(0.8f).orientX(Mth.cos(theta) * amp).rotateZ(-5f);

        // Legs spin quickly
        final float legAmp = 1.26f * data.limbSwingAmount / PI * 180f;
        data.rightLeg.rotation.setSmoothness(1f).orientX(-5f + Mth.cos(theta) * legAmp).rotateZ(2f);
        data.leftLeg.rotation.setSmoothness(1f).orientX(-5f + Mth.cos(theta + PI) * legAmp).rotateZ(-2f);

        // Forelegs are angled behind
        final float foreLegAmp = 0.7f * data.limbSwingAmount / PI * 180f;
        // Gives the position within the stride in [0, 2) for non-negative theta, with values above
        // 1 marking the second half; Java's % keeps the sign, so a negative theta always takes the
        // else branch below.
        final float walkingTime = (theta / PI) % 2.0f;
        // The 1.8 radian offset lags the knee behind the thigh swing, and the 40° base keeps the
        // forelegs bent backwards.
        data.leftForeLeg.rotation.setSmoothness(0.7f).orientX(40f + Mth.cos(theta + 1.8f) * foreLegAmp);
        data.rightForeLeg.rotation.setSmoothness(0.7f).orientX(40f + Mth.cos(theta + PI + 1.8f) * foreLegAmp);

        // Forearms are bent, rotating every step
        data.leftForeArm.rotation.setSmoothness(0.3f).orientX(walkingTime > 1.0f ? -10f : -45f);
        data.rightForeArm.rotation.setSmoothness(0.3f).orientX(walkingTime > 1.0f ? -45f : -10f);

        final float rotY = Mth.cos(theta) * -40f;
        // Ranges from 0 to 20° and peaks twice per stride, because it uses cos(2 * theta).
        final float rotX = Mth.cos(theta * 2f) * 10f + 10f; // Dive towards ground in fast move
        // A headYaw of 50 gives 15, which is clamped to 10.
        final float lean = Mth.clamp(headYaw * 0.3f, -10f, 10f);
        data.body.rotation.setSmoothness(0.8f).orientY(rotY).rotateX(rotX).rotateZ(-lean);

        data.head.rotation.setSmoothness(0.5f).orientX(headPitch - rotX).rotateY(headYaw - rotY);

        // Stay above ground
        data.globalOffset.slideY(Mth.cos(theta * 2f + 0.6f) * 1.5f, 0.9f);

        // Angle head forwards after an attack
        if (data.getTicksAfterAttack() < 10f) {
            data.head.rotation.setSmoothness(0.5f).orientX(headPitch).rotateY(headYaw);
        }
    }
}
