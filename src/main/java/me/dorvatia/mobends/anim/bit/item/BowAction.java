/*
 * Poses a biped each frame while it draws a bow. The time spent drawing sets the body twist and
 * how far the off forearm pulls back, while head pitch aims the acting arm. Parts are picked by
 * acting hand, and handDirMtp flips yaw and roll for the left hand.
 */
package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/** Bow: body twists with the draw, main arm tracks head pitch. */
public final class BowAction extends AnimBit<BipedBendsData<?>> {

    /**
     * Caps the use ticks read from the entity, so the pose stops changing after 15 ticks of
     * drawing.
     */
    private static final int MAX_DRAW_TICKS = 15;
    private static final float PI = (float) Math.PI;

    private final HumanoidArm actionHand;

    public BowAction(HumanoidArm actionHand) {
        this.actionHand = actionHand;
    }

    @Override
    public void perform(BipedBendsData<?> d) {
		d.localOffset.slideToZero(0.3f);
        final float headPitch = d.headPitch;
        final float headYaw = d.headYaw;

        final boolean rightHanded = (this.actionHand == HumanoidArm.RIGHT);
        final float handDirMtp = rightHanded ? 1f : -1f;

        final BendsPart mainArm = rightHanded ? d.rightArm : d.leftArm;
        final BendsPart offArm = rightHanded ? d.leftArm : d.rightArm;
        final BendsPart mainForeArm = rightHanded ? d.rightForeArm : d.leftForeArm;
        final BendsPart offForeArm = rightHanded ? d.leftForeArm : d.rightForeArm;

        int drawTicks = Math.min(d.getEntity().getTicksUsingItem(), MAX_DRAW_TICKS);
        // For the right hand the twist runs from 50° at tick 0, through 0° at tick 10, to -25° at
        // the cap; the sign flips for the left hand.
        float bodyTwistY = (drawTicks - 10) / 5f * -25f * handDirMtp;
        // Reaches 1 at 10 ticks and 1.5 at the cap, so the off forearm bends to -45°.
        float drawAmount = drawTicks / 10f;
        // The clamp stops the off arm at -160°, so a head pitch of -80 gives -160 rather than
        // -170.
        float offArmPitch = Math.max(headPitch - 90f, -160f);

        float bodyRotationY = -bodyTwistY + headYaw;
        if (d.isClimbing()) {
            // While climbing, body yaw comes from the entity's wrapped yaw minus the climbing
            // rotation, and the head gets only pitch.
            float climbingRotation = d.getClimbingRotation();
            float renderRotationY = Mth.wrapDegrees(d.getEntity().getYRot() - headYaw - climbingRotation);
            bodyRotationY = Mth.wrapDegrees(headYaw + renderRotationY);
            d.head.rotation.setSmoothness(0.5f).orientX(headPitch);
        } else {
            // The head's yaw relative to the body works out to bodyTwistY, which cancels the
            // body's counter-twist.
            d.head.rotation.setSmoothness(0.5f).orientX(headPitch).rotateY(headYaw - bodyRotationY);
        }
        d.body.rotation.setSmoothness(0.8f).orientY(bodyRotationY);
        mainArm.rotation.setSmoothness(0.8f).orientX(headPitch - 90f).rotateY(bodyTwistY);
        offArm.rotation.setSmoothness(1f)
                .orientY(80f * handDirMtp)
                .rotateZ((-Mth.cos(headPitch / 180f * PI) * 40f + 40f) * handDirMtp)
                .rotateX(offArmPitch);
        mainForeArm.rotation.setSmoothness(1f).orientX(0f);
        offForeArm.rotation.orientX(drawAmount * -30f);
    }
}
