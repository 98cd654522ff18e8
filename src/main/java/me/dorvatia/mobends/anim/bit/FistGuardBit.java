/*
 * Raises both fists into a guard, but only while the entity is horizontally still; otherwise it
 * returns without changes. It lowers the body and turns render yaw toward the main-hand side using
 * a ±1 multiplier. Arms, legs and head then ease toward fixed angles at smoothing 0.3.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.world.entity.HumanoidArm;

public final class FistGuardBit extends AnimBit<BipedBendsData<?>> {
    @Override
    public void perform(BipedBendsData<?> data) {
        // When the entity is moving horizontally, nothing is changed, so the pose set by earlier
        // bits stays as it is.
        if(!data.isStillHorizontally())
            return;

        boolean rightHanded = data.getEntity().getMainArm() == HumanoidArm.RIGHT;
        // The multiplier affects only render yaw and head yaw; the arm and leg angles below are
        // the same for either main arm.
        float handDirMtp = (rightHanded ? 1 : -1);

        data.globalOffset.slideY(-2.f);

        data.renderRotation.setSmoothness(0.3f)
                .orientY(-20f * handDirMtp);

        data.rightArm.rotation
                .setSmoothness(0.3f)
                .orientX(-90).rotateZ(20);
        data.rightForeArm.rotation
                .setSmoothness(0.3f)
        .orientX(-80);
        data.leftArm.rotation
                .setSmoothness(0.3f)
                .orientX(-90).rotateZ(-20);
        data.leftForeArm.rotation
                .setSmoothness(0.3f)
        .orientX(-80);

        data.body.rotation
                .rotateX(10);

        data.rightLeg.rotation
                .setSmoothness(0.3f)
                .orientX(-30).rotateZ(10);

        // Only the left leg gets an extra -25 yaw twist, which gives an offset footing.
        data.leftLeg.rotation
                .setSmoothness(0.3f)
                .orientX(-30).rotateY(-25).rotateZ(-10);

        data.rightForeLeg.rotation
                .setSmoothness(0.3f)
                .orientX(30);
        data.leftForeLeg.rotation
                .setSmoothness(0.3f)
                .orientX(30);

        data.head.rotation
                .rotateX(-10)
                .rotateY(-20 * handDirMtp);
    }
}
