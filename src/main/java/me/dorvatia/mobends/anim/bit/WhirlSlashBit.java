/*
 * Animates a spinning slash from the ticks since an attack, scaled so that 10 ticks give an
 * attackState of 1. That progress drives the body pitch and yaw, a main arm that rises and swings,
 * the item pitch, and a full 360° turn of the render rotation. A left main arm mirrors everything
 * through handDirMtp and swapped parts. The legs spread only when the entity is still
 * horizontally, and the model is always slid down. No state is kept between calls.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.math.SmoothOrient;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public final class WhirlSlashBit extends AnimBit<BipedBendsData<?>> {

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);

        final boolean rightHanded = data.getEntity().getMainArm() == HumanoidArm.RIGHT;
        final float handDirMtp = rightHanded ? 1.0f : -1.0f;
        final BendsPart mainArm = rightHanded ? data.rightArm : data.leftArm;
        final BendsPart offArm = rightHanded ? data.leftArm : data.rightArm;
        final BendsPart mainForeArm = rightHanded ? data.rightForeArm : data.leftForeArm;
        final BendsPart offForeArm = rightHanded ? data.leftForeArm : data.rightForeArm;
        final SmoothOrient mainItemRotation = rightHanded ? data.renderRightItemRotation : data.renderLeftItemRotation;

        // Not clamped: beyond 10 ticks the body angles and item pitch keep growing, while armSwing
        // and spin stop at 1.
        final float attackState = data.getTicksAfterAttack() / 10f;
        // armSwing reaches 1 at 5 ticks, spin at 6.25 ticks.
        final float armSwing = Math.min(attackState * 2.0f, 1.0f);
        final float spin = Mth.clamp(attackState * 1.6f, 0.0f, 1.0f);

        // Over 10 ticks the body pitch falls from 20° to 0° and the yaw rises from 0° to 20°,
        // mirrored for a left main arm.
        final float bodyRotX = 20f - attackState * 20f;
        final float bodyRotY = 20f * attackState * handDirMtp;
        data.body.rotation.setSmoothness(0.9f)
                .orientX(bodyRotX)
                .rotateY(bodyRotY);
        // wrapDegrees brings the head angles into [-180, 180) before the body angles are
        // subtracted, and the head is turned a further 30° against the slash direction.
        data.head.rotation
                .orientX(Mth.wrapDegrees(data.headPitch) - bodyRotX)
                .rotateY(Mth.wrapDegrees(data.headYaw) - bodyRotY - 30f * handDirMtp);

        offArm.rotation.setSmoothness(0.3f)
                .orientZ(-80f * handDirMtp);

        // The Z angle simplifies to (10 + 120 * spin) * handDirMtp, rising from 10° to 130°; the Y
        // swing runs from -20° to 50° and uses rotateInstantY.
        mainArm.rotation.setSmoothness(0.3f)
                .orientZ(-(-10f - spin * 120f) * handDirMtp)
                .rotateInstantY((-20f + armSwing * 70f) * handDirMtp);
        mainForeArm.rotation.setSmoothness(0.3f)
                .orientX(-20f);
        offForeArm.rotation.setSmoothness(0.3f)
                .orientX(-60f);

        // While moving horizontally, this bit leaves the legs as they are.
        if (data.isStillHorizontally()) {
            // Legs are spread out
            data.rightLeg.rotation.setSmoothness(0.3f)
                    .orientX(-30f)
                    .rotateZ(10f)
                    .rotateY(25f);
            data.leftLeg.rotation.setSmoothness(0.3f)
                    .orientX(-30f)
                    .rotateZ(-10f)
                    .rotateY(-25f);
            data.rightForeLeg.rotation.setSmoothness(0.3f)
                    .orientX(30f);
            data.leftForeLeg.rotation.setSmoothness(0.3f)
                    .orientX(30f);
        }

        // Stay close to the ground
        data.globalOffset.slideY(-2f);

        // The item pitches from 0° to 90° by 10 ticks.
        mainItemRotation.setSmoothness(0.9f)
                .orientX(90f * attackState);

        // The angle runs from 30° to 390°, and wrapDegrees maps 390 back to 30, so after the full
        // turn the render rotation ends where it started (-30° for a right main arm).
        final float renderRotationY = 30f + 360f * spin;
        data.renderRotation.orientInstantY(Mth.wrapDegrees(-renderRotationY * handDirMtp));
    }
}
