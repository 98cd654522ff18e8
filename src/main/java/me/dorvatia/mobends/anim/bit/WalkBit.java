/*
 * Poses a biped walking, with no state kept between calls. Phase theta from limbSwing drives
 * opposite-phase arm and leg swings, forelegs that switch every half stride, bent forearms and a
 * body that twists and pitches. The head subtracts the body angles. A landing kneel is layered on
 * top, driven by ticks since touchdown. Within 10 ticks of an attack, the head takes the raw head
 * angles instead.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class WalkBit extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;
    private static final float KNEEL_DURATION = 0.15f;

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);

        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        // One stride (2π) spans about 9.43 units of limbSwing.
        final float theta = data.limbSwing * 0.6662f;
        // A limbSwingAmount of 1 gives 1 * 0.5 / π * 180 ≈ 28.6° of arm swing.
        final float amp = data.limbSwingAmount * 0.5f / PI * 180f;

        // Arms flail naturally
        data.rightArm.rotation.setSmoothness(0.8f).orientX(Mth.cos(theta + PI) * amp).rotateZ(5f);
        data.leftArm.rotation.setSmoothness(0.8f).orientX(Mth.cos(theta) * amp).rotateZ(-5f);

        // Legs flail naturally
        final float legAmp = 0.7f * data.limbSwingAmount / PI * 180f;
        data.rightLeg.rotation.setSmoothness(1f).orientX(-5f + Mth.cos(theta) * legAmp).rotateZ(2f);
        data.leftLeg.rotation.setSmoothness(1f).orientX(-5f + Mth.cos(theta + PI) * legAmp).rotateZ(-2f);

        // Forelegs are angled slightly forwards/backwards
        final float walkingTime = (theta / PI) % 2.0f;
        data.leftForeLeg.rotation.setSmoothness(0.5f).orientX(walkingTime > 1.0f ? 45f : 0f);
        data.rightForeLeg.rotation.setSmoothness(0.5f).orientX(walkingTime > 1.0f ? 0f : 45f);

        // Forearms are bent
        data.leftForeArm.rotation.setSmoothness(0.8f).orientX(Mth.cos(theta + PI * 0.5f) * -10f - 10f);
        data.rightForeArm.rotation.setSmoothness(0.8f).orientX(Mth.cos(theta) * -10f - 10f);

        // Body is angled in motion direction
        final float rotY = Mth.cos(theta) * -20f;
        // Ranges from -2° to 8° at twice the stride frequency.
        final float rotX = Mth.cos(theta * 2f) * 5f + 3f;
        // With the 0.1 factor, the clamp only applies once |headYaw| exceeds 100.
        final float lean = Mth.clamp(data.headYaw * 0.1f, -10f, 10f);
        data.body.rotation.setSmoothness(0.5f).orientY(rotY).rotateX(rotX).rotateZ(-lean);

        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch - rotX).rotateY(data.headYaw - rotY);

        // Stay above ground
        data.globalOffset.slideY(Mth.cos(theta * 2f) * 0.6f);

        // Animate landing
        final float touchdown = Math.min(data.getTicksAfterTouchdown() * KNEEL_DURATION, 1f);
        // At 3 ticks after touchdown, progress is 0.45, the body pitch is 11° and the dip is about
        // -1.98. This overrides the body pose and bob set above.
        if (touchdown < 1f) {
            data.body.rotation.setSmoothness(1.0f);
            data.body.rotation.orient(20f * (1f - touchdown), 1.0f, 0f, 0f);

            data.globalOffset.setY((float) -Math.sin(touchdown * Math.PI) * 2f);
        }

        // Angle head forwards after an attack
        if (data.getTicksAfterAttack() < 10f) {
            // Replaces the compensated head pose set above.
            data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch).rotateY(data.headYaw);
        }
    }
}
