/*
 * Poses a biped in a crouched combat stance every frame. It picks the main and off limbs from the
 * entity's main arm and mirrors yaw and roll terms with a ±1 multiplier. Body, legs, arms and the
 * held item ease toward fixed angles at smoothing 0.3, with small sine and cosine breathing terms
 * driven by the shared tick counter. For a short while after landing, it overrides body pitch and
 * the vertical offset to make a dip.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.math.SmoothOrient;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public final class AttackStanceBit extends AnimBit<BipedBendsData<?>> {
    private static final float PI = 3.1415927F;
    private static final float KNEEL_DURATION = 0.15f;

    @Override
    public void perform(BipedBendsData<?> data) {
        boolean rightHanded = data.getEntity().getMainArm() == HumanoidArm.RIGHT;
        // handDirMtp is 1 for right-handed entities and -1 otherwise, so each angle multiplied by
        // it swaps sign for a left-handed entity.
        float handDirMtp = (rightHanded ? 1 : -1);

        BendsPart mainArm = (rightHanded ? data.rightArm : data.leftArm);
        BendsPart offArm = (rightHanded ? data.leftArm : data.rightArm);
        BendsPart mainForeArm = (rightHanded ? data.rightForeArm : data.leftForeArm);
        BendsPart offForeArm = (rightHanded ? data.leftForeArm : data.rightForeArm);

        SmoothOrient mainItemRotation = (rightHanded ? data.renderRightItemRotation : data.renderLeftItemRotation);

        // The two breathing oscillators have different periods (ticks/5 and ticks/5.7), so the
        // main arm's roll and yaw drift against each other; each one ranges from -1 to 1.
        float breath0 = (float) Math.sin(BendsTicker.getTicks() / 5.D);
        float breath1 = (float) Math.cos(BendsTicker.getTicks() / 5.7D);

        data.renderRotation.setSmoothness(0.3f)
                .orientY(-30 * handDirMtp);

        float bodyRotationX = 20 + breath0 * 2;
        data.body.rotation
                .setSmoothness(0.3f)
                .orientX(bodyRotationX);

        // The head pitch subtracts bodyRotationX, which offsets the forward tilt set on the body
        // just above.
        data.head.rotation
                .rotateY(-30 * handDirMtp)
                .rotateX(-bodyRotationX);

        data.rightLeg.rotation
                .setSmoothness(0.3f)
                .orientX(-30)
                .rotateZ(10)
                .rotateY(25);

        data.leftLeg.rotation
                .setSmoothness(0.3f)
                .orientX(-30)
                .rotateZ(-10)
                .rotateY(-25);

        data.rightForeLeg.rotation
                .setSmoothness(0.3f)
                .orientX(30);

        data.leftForeLeg.rotation
                .setSmoothness(0.3f)
                .orientX(30);

        mainArm.rotation
                .setSmoothness(0.3f)
                .orientZ(60 * handDirMtp + breath0 * 5)
                .rotateY(breath1 * 5);

        offArm.rotation
                .setSmoothness(0.3f)
                .orientZ(-60 * handDirMtp + breath1 * 5);

        mainForeArm.rotation
                .setSmoothness(0.3f)
                .orientX(-20);
        offForeArm.rotation
                .setSmoothness(0.3f)
                .orientX(-60);

        mainItemRotation
                .setSmoothness(0.3f)
                .orientX(65);

        data.globalOffset.slideY(-2.f);

        // touchdown rises by 0.15 per tick after landing: 3 ticks gives 0.45. It is capped at 1,
        // which is reached after about 6.7 ticks, and from then on the block below is skipped.
        float touchdown = Math.min(data.getTicksAfterTouchdown() * KNEEL_DURATION, 1);
        if (touchdown < 1.f) {
            // Smoothness 1.0 replaces the 0.3 set on the body earlier in this call, for the
            // landing curve only.
            data.body.rotation.setSmoothness(1.0f);
            // Body pitch runs from 20 at touchdown 0 down toward 15 as touchdown nears 1.
            data.body.rotation
                    .orientX(15 + 5.f * (1 - touchdown));

            // sin(touchdown*PI) is 0 at both ends and 1 at 0.5, so the offset dips from -2 toward
            // -4 and back; touchdown 0.45 gives about -3.98.
            data.globalOffset.setY(-Mth.sin(touchdown * PI) * 2.f - 2.f);
        }
    }
}
