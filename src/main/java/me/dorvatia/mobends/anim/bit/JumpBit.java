/*
 * Animates a jump. onPlay snaps the body, legs and arms to a launch pose using instant
 * orientation, and perform calls it again whenever vertical motion flips from falling to rising,
 * then eases toward an airborne pose. With horizontal movement, the legs and forearms swing from
 * limb-swing values; when still, the legs tuck into fixed angles.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;

public final class JumpBit extends AnimBit<BipedBendsData<?>> {
    private static final float PI = 3.1415927F;

    @Override
    public void onPlay(BipedBendsData<?> data) {
        // Render and center rotation are reset to identity before the launch angles are applied.
        data.renderRotation.identity();
        data.centerRotation.identity();
        data.body.rotation
                .orientInstantX(20);

        data.rightLeg.rotation
                .orientInstantX(0);
        data.leftLeg.rotation
                .orientInstantX(0);
        data.rightForeLeg.rotation
                .orientInstantX(0);
        data.leftForeLeg.rotation
                .orientInstantX(0);

        data.rightArm.rotation
                .orientInstantZ(2f);
        data.leftArm.rotation
                .orientInstantZ(-2f);
        data.rightForeArm.rotation
                .orientInstantX(-20f);
        data.leftForeArm.rotation
                .orientInstantX(-20f);
    }

    @Override
    public void perform(BipedBendsData<?> data) {
        // This detects a frame where motion turns from downward to upward, so a new takeoff while
        // this bit is already playing restarts the launch pose.
        if ((data.getPrevMotionY() < 0 && data.getMotionY() > 0))
            onPlay(data);

        data.globalOffset.slideToZero(0.3f);
        data.renderRotation
                .setSmoothness(0.3f)
                .orientZero();
        data.centerRotation
                .setSmoothness(0.7f)
                .orientZero();
        data.renderRightItemRotation
                .setSmoothness(0.3f)
                .orientZero();
        data.renderLeftItemRotation
                .setSmoothness(0.3f)
                .orientZero();

        // This starts at 1 and reaches 0 after 10 ticks in the air: 4 ticks gives 0.6. The head
        // pitch below subtracts it.
        float bodyRotationX = Math.max(1.f - data.getTicksInAir() * 0.1f, 0);

        data.body.rotation
                .setSmoothness(0.2f)
                .orientX(bodyRotationX);

        // The arms use a much lower smoothness (0.05) than the other parts here.
        data.rightArm.rotation
                .setSmoothness(0.05f)
                .orientZ(45);
        data.leftArm.rotation
                .setSmoothness(0.05f)
                .orientZ(-45);
        data.rightForeArm.rotation
                .setSmoothness(0.3f)
                .orientX(0);
        data.leftForeArm.rotation
                .setSmoothness(0.3f)
                .orientX(0);

        data.head.rotation
                .orientX(data.headPitch - bodyRotationX)
                .rotateY(data.headYaw);

        if (!(data.isStillHorizontally())) {
            // limbSwingAmount is converted from radians to degrees and scaled by 0.7, so an amount
            // of 1 gives about 40 degrees of leg swing.
            float limbSwing = data.limbSwing * 0.6662f;
            float limbSwingAmount = 0.7f * data.limbSwingAmount / PI * 180;

            data.rightLeg.rotation
                    .setSmoothness(1.f)
                    .orientX(-5 + Mth.cos(limbSwing) * limbSwingAmount);
            // Adding PI puts the left leg in opposite phase to the right leg.
            data.leftLeg.rotation
                    .setSmoothness(1.f)
                    .orientX(-5 + Mth.cos(limbSwing + PI) * limbSwingAmount);

            // For non-negative limbSwing, this value lies in [0,2), and it exceeds 1 in the second
            // half of each 2π cycle, which picks the foreleg that bends 45. For example, limbSwing
            // 4 gives 1.27, so the left foreleg bends.
            float limbSwingVar = (limbSwing / PI) % 2;
            data.leftForeLeg.rotation
                    .setSmoothness(0.3f)
                    .orientX(limbSwingVar > 1 ? 45 : 0);
            data.rightForeLeg.rotation
                    .setSmoothness(0.3f)
                    .orientX(limbSwingVar > 1 ? 0 : 45);

            // Forearm pitch maps cosine into the range 0..-20, with the left forearm a quarter
            // cycle ahead of the right.
            data.leftForeArm.rotation
                    .setSmoothness(0.3f)
                    .orientX((Mth.cos(limbSwing + PI / 2) / 2 + 0.5f) * -20);
            data.rightForeArm.rotation
                    .setSmoothness(0.3f)
                    .orientX((Mth.cos(limbSwing) / 2 + 0.5f) * -20);
        }
        else {
            // Each leg is set in two calls: a roll at smoothness 0.1, then an added pitch at 0.3.
            // The right leg tucks further (-45) than the left (-17).
            data.rightLeg.rotation
                    .setSmoothness(0.1f)
                    .orientZ(10);
            data.rightLeg.rotation
                    .setSmoothness(0.3f)
                    .rotateX(-45);
            data.leftLeg.rotation
                    .setSmoothness(0.1f)
                    .orientZ(-10);
            data.leftLeg.rotation
                    .setSmoothness(0.3f)
                    .rotateX(-17);

            // The right foreleg bends to 70 against the left's 17, matching the deeper right-leg
            // tuck.
            data.rightForeLeg.rotation
                    .setSmoothness(0.3f)
                    .orientX(70);
            data.leftForeLeg.rotation
                    .setSmoothness(0.3f)
                    .orientX(17);

        }
    }
}
