package me.dorvatia.mobends.anim.bit.mob;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class HunchedStandBit extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;
    private static final float KNEEL_DURATION = 0.15f;
    /** Forward bend of the back at rest, in degrees. */
    private static final float HUNCH = 25f;

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);

        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.centerRotation.setSmoothness(0.3f).orientZero();

        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        // ticks / 12 gives a slow breath of about 75 ticks that heaves the back by 3 degrees.
        final float breath = Mth.sin(BendsTicker.getTicks() / 12f);
        float bodyX = HUNCH + breath * 3f;

        // After a landing the back folds 15 degrees further and eases back over about 6.7 ticks,
        // while the offset dips to -2 at the halfway point.
        final float touchdown = Math.min(data.getTicksAfterTouchdown() * KNEEL_DURATION, 1f);
        if (touchdown < 1f) {
            bodyX += 15f * (1f - touchdown);
            data.globalOffset.setY(-Mth.sin(touchdown * PI) * 2f);
        }

        data.body.rotation.setSmoothness(0.5f).orientX(bodyX);

        // The head is raised by the whole bend, so it still looks along headPitch.
        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch - bodyX).rotateY(data.headYaw);

        // The arms undo the bend and 5 degrees more, so they dangle just in front of the body.
        data.rightArm.rotation.setSmoothness(0.4f).orientX(-bodyX - 5f).rotateZ(4f + breath);
        data.leftArm.rotation.setSmoothness(0.4f).orientX(-bodyX - 5f).rotateZ(-4f - breath);
        data.rightForeArm.rotation.setSmoothness(0.4f).orientX(-15f);
        data.leftForeArm.rotation.setSmoothness(0.4f).orientX(-15f);

        // Legs stand apart with the knees slightly bent under the stooped back
        data.rightLeg.rotation.setSmoothness(0.5f).orientX(-10f).rotateZ(3f).rotateY(5f);
        data.leftLeg.rotation.setSmoothness(0.5f).orientX(-10f).rotateZ(-3f).rotateY(-5f);
        data.rightForeLeg.rotation.setSmoothness(0.5f).orientX(15f);
        data.leftForeLeg.rotation.setSmoothness(0.5f).orientX(15f);
    }
}
