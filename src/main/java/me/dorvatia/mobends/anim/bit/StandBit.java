/*
 * Holds an idle standing pose with its legs turned out, knees and forearms slightly bent, and the
 * body and arms bobbing on the global tick count. Landing adds a kneel, based on ticks since
 * touchdown scaled by KNEEL_DURATION into 0–1 progress. onPlay snaps the body forward and crouches
 * the legs when the bit starts early in a landing. perform then eases the body pitch out and dips
 * globalOffset until progress reaches 1.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class StandBit extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;
    /**
     * Progress per tick after touchdown; the kneel finishes at 1 / 0.15 ≈ 6.7 ticks.
     */
    private static final float KNEEL_DURATION = 0.15f;

    @Override
    public void onPlay(BipedBendsData<?> data) {
        // The crouch is applied only if fewer than about 3.3 ticks have passed since touchdown
        // (progress under 0.5); the body uses orientInstant, the legs plain orient.
        final float touchdown = Math.min(data.getTicksAfterTouchdown() * KNEEL_DURATION, 1f);
        if (touchdown < 0.5f) {
            data.body.rotation.orientInstant(20f, 1.0f, 0f, 0f);
            data.rightLeg.rotation.orient(-20f, 1.0f, 0f, 0f);
            data.leftLeg.rotation.orient(-45f, 1.0f, 0f, 0f);
            data.rightForeLeg.rotation.orient(60f, 1.0f, 0f, 0f);
            data.leftForeLeg.rotation.orient(60f, 1.0f, 0f, 0f);
        }
    }

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);

        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.centerRotation.setSmoothness(0.3f).orientZero();

        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        final float kneeAngle = 4f;

        // Rotate legs out
        data.rightLeg.rotation.orient(0f, 1f, 0f, 0f).rotate(2f, 0f, 0f, 1f).rotate(5f, 0f, 1f, 0f);
        data.leftLeg.rotation.orient(0f, 1f, 0f, 0f).rotate(-2f, 0f, 0f, 1f).rotate(-5f, 0f, 1f, 0f);

        // Bend knees a bit
        data.rightForeLeg.rotation.orient(kneeAngle, 1f, 0f, 0f);
        data.leftForeLeg.rotation.orient(kneeAngle, 1f, 0f, 0f);

        // Have arms bent out in front of body
        data.rightForeArm.rotation.orient(-kneeAngle, 1f, 0f, 0f);
        data.leftForeArm.rotation.orient(-kneeAngle, 1f, 0f, 0f);

        // Look around idly
        data.head.rotation.orientX(data.headPitch).rotateY(data.headYaw);

        // Uses global ticks rather than limbSwing, so the bob runs while standing still; one cycle
        // takes 2π * 10 ≈ 62.8 ticks.
        final float theta = BendsTicker.getTicks() / 10f;

        // Subtly bounce
        data.body.rotation.setSmoothness(1f).orientX(((Mth.cos(theta) - 1f) / 2f) * -3f);

        // Arms are subtly bouncing as well
        data.rightArm.rotation.setSmoothness(0.4f).orientX(0f).rotateZ(Mth.cos(theta + PI / 2f) * -2.5f + 2.5f);
        data.leftArm.rotation.setSmoothness(0.4f).orientX(0f).rotateZ(Mth.cos(theta + PI / 2f) * 2.5f - 2.5f);

        final float touchdown = Math.min(data.getTicksAfterTouchdown() * KNEEL_DURATION, 1f);
        // At 3 ticks, touchdown is 0.45, the body pitch is 20 * 0.55 = 11°, and the offset is
        // -sin(0.45π) * 2 ≈ -1.98. The dip is zero at 0 and at 1 and deepest at 0.5. This
        // overrides the bounce above.
        if (touchdown < 1f) {
            data.body.rotation.setSmoothness(1.0f);
            data.body.rotation.orient(20f * (1f - touchdown), 1.0f, 0f, 0f);

            data.globalOffset.setY((float) -Math.sin(touchdown * Math.PI) * 2);
        }
    }
}
