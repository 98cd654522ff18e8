/*
 * Adds a sprinting combat twist to the current pose. It slides the local offset toward zero, then
 * applies relative turns to the body, head and off arm, mirrored by a ±1 main-arm multiplier. The
 * main arm and the main-hand item get absolute orientations.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.world.entity.HumanoidArm;

public final class AttackStanceSprintBit extends AnimBit<BipedBendsData<?>> {
    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);

        boolean rightHanded = data.getEntity().getMainArm() == HumanoidArm.RIGHT;
        float handDirMtp = (rightHanded ? 1 : -1);

        BendsPart mainArm = (rightHanded ? data.rightArm : data.leftArm);
        BendsPart offArm = (rightHanded ? data.leftArm : data.rightArm);

        // Body and head turn by the same 20 degrees in opposite directions.
        data.body.rotation
                .rotateY(20 * handDirMtp);

        data.head.rotation
                .rotateY(-20 * handDirMtp);

        mainArm.rotation
                .orientZ(60 * handDirMtp)
                .rotateY(60 * handDirMtp);

        offArm.rotation
                .rotateZ(-30 * handDirMtp);

        // Only the item on the main-hand side is oriented; the other item rotation is left as
        // earlier bits set it.
        if (rightHanded)
            data.renderRightItemRotation
                    .setSmoothness(0.3f)
                    .orientX(45);
        else
            data.renderLeftItemRotation
                    .setSmoothness(0.3f)
                    .orientX(45);
    }
}
