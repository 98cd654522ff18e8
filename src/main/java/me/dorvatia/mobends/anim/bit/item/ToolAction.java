/*
 * Poses a biped swinging a held tool, and does nothing unless the entity is swinging. Each call
 * eases the offset and centre rotation to zero, twists the body with the swing, turns the head
 * back against the body, and sets the acting arm's pitch and roll from the swing progress.
 */
package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public final class ToolAction extends AnimBit<BipedBendsData<?>> {
    private static final float TAU = (float) (Math.PI * 2.0);

    private final HumanoidArm actionHand;

    /**
     * The hand picks the posed arm and the sign of the body yaw, so a left-hand swing twists the
     * other way.
     */
    public ToolAction(HumanoidArm actionHand) {
        this.actionHand = actionHand;
    }

    @Override
    public void perform(BipedBendsData<?> data) {
        if (!data.getEntity().isSwinging()) {
            return;
        }

        final boolean rightHanded = (actionHand == HumanoidArm.RIGHT);
        final float sideMultiplier = rightHanded ? 1.0f : -1.0f;
        final BendsPart actionArm = rightHanded ? data.rightArm : data.leftArm;

        data.localOffset.slideToZero(0.3f);
        data.centerRotation.setSmoothness(0.3f)
                .orientZero();

        final float swingProgress = data.swingProgress;
        // The square root moves the phase faster early on: progress 0.25 gives phase π, so yaw is
        // 0, pitch is -30 and roll is 30.
        final float swingPhase = Mth.sqrt(swingProgress) * TAU;

        final float bodyYaw = Mth.sin(swingPhase) * 30.0f * sideMultiplier;

        data.body.rotation.setSmoothness(0.8f)
                .orientY(bodyYaw);

        float bodyPitch = 0.0F;
        if (data.getEntity().isCrouching()) {
            data.body.rotation.rotateX(20.0f);
            bodyPitch = 20.0f;
        }

        // Subtracting the body's pitch and yaw makes up for the body's turn, so the head keeps
        // facing along data.headPitch and data.headYaw.
        data.head.rotation.setSmoothness(0.8f)
                .orientX(data.headPitch - bodyPitch)
                .rotateY(data.headYaw - bodyYaw);

        // do pitch roll
        actionArm.rotation.orientInstantX(Mth.sin(swingPhase) * 50.0f - 30.0f); // pitch (up down)
        actionArm.rotation.localRotateZ(Mth.cos(swingPhase) * -20.0f + 10.0f).finish(); // roll (side to side)
    }
}
