package me.dorvatia.mobends.anim.bit.mob;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class HunchedWalkBit extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;
    private static final float KNEEL_DURATION = 0.15f;
    /** Forward bend of the back at rest, in degrees; walking adds up to 5 more. */
    private static final float HUNCH = 25f;

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);

        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        final float theta = data.limbSwing * 0.6662f;
        // Smaller swings than WalkBit: about 23 degrees of arm and 34 of leg at an amount of 1.
        final float amp = data.limbSwingAmount * 0.4f / PI * 180f;
        final float legAmp = 0.6f * data.limbSwingAmount / PI * 180f;

        // The stooped back bobs twice per stride and bends further the faster the walk.
        final float rotY = Mth.cos(theta) * -10f;
        float rotX = HUNCH + data.limbSwingAmount * 5f + Mth.cos(theta * 2f) * 3f;

        // Animate landing: over about 6.7 ticks the back unfolds from 15 degrees further down,
        // and the offset dips to -2 at the halfway point.
        final float touchdown = Math.min(data.getTicksAfterTouchdown() * KNEEL_DURATION, 1f);
        if (touchdown < 1f) {
            rotX += 15f * (1f - touchdown);
            data.globalOffset.setY(-Mth.sin(touchdown * PI) * 2f);
        } else {
            data.globalOffset.slideY(Mth.cos(theta * 2f) * 0.6f);
        }

        data.body.rotation.setSmoothness(0.5f).orientY(rotY).rotateX(rotX);

        // The head is raised by the whole bend, so it still looks along headPitch and headYaw.
        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch - rotX).rotateY(data.headYaw - rotY);

        // Arms dangle from the bent back and swing loosely around hanging straight down
        data.rightArm.rotation.setSmoothness(0.6f).orientX(-rotX - 5f + Mth.cos(theta + PI) * amp).rotateZ(5f);
        data.leftArm.rotation.setSmoothness(0.6f).orientX(-rotX - 5f + Mth.cos(theta) * amp).rotateZ(-5f);
        data.rightForeArm.rotation.setSmoothness(0.6f).orientX(Mth.cos(theta) * -10f - 15f);
        data.leftForeArm.rotation.setSmoothness(0.6f).orientX(Mth.cos(theta + PI) * -10f - 15f);

        // Thighs are carried forward for a bent-kneed shuffle
        data.rightLeg.rotation.setSmoothness(1f).orientX(-10f + Mth.cos(theta) * legAmp).rotateZ(2f);
        data.leftLeg.rotation.setSmoothness(1f).orientX(-10f + Mth.cos(theta + PI) * legAmp).rotateZ(-2f);

        // A knee lifts while its leg swings forward, which is while sin(theta) has that leg's sign.
        data.rightForeLeg.rotation.setSmoothness(0.6f).orientX(15f + Math.max(0f, Mth.sin(theta)) * 40f);
        data.leftForeLeg.rotation.setSmoothness(0.6f).orientX(15f + Math.max(0f, -Mth.sin(theta)) * 40f);
    }
}
