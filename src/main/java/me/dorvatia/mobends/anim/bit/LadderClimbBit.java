package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

/**
 * Climbing a ladder. The model turns to face the ladder, hands and feet reach up in turn with the
 * height climbed, and near the top both arms reach for the upper edge while the body leans over it.
 */
public final class LadderClimbBit extends AnimBit<PlayerBendsData> {

    /** Height of the shoulders above the feet, in blocks. */
    private static final float SHOULDER_HEIGHT = 1.4f;

    @Override
    public void perform(PlayerBendsData data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);
        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.renderRightItemRotation.setSmoothness(0.3f).orientZero();
        data.renderLeftItemRotation.setSmoothness(0.3f).orientZero();

        // getYRot() - headYaw is the body yaw, so this is how far the body is turned away from the
        // ladder. Turning the render by it faces the model to the ladder, as BowAction reads it.
        final float renderRotationY = Mth.wrapDegrees(data.getPlayer().getYRot() - data.headYaw
                - data.getClimbingRotation());
        data.renderRotation.setSmoothness(0.3f).orientY(renderRotationY);
        // The head turns back by the render turn, so it keeps looking where the player looks.
        final float headYaw = Mth.wrapDegrees(data.headYaw + renderRotationY);

        // The cycle follows the height climbed, so the limbs stop when the player stops. The right
        // hand reaches up with the left foot, then the left hand with the right foot.
        final float reach = Mth.sin(data.getClimbingCycle());
        data.rightArm.rotation.setSmoothness(0.5f).orientX(-135f + reach * 25f).rotateZ(5f);
        data.leftArm.rotation.setSmoothness(0.5f).orientX(-135f - reach * 25f).rotateZ(-5f);
        // An arm straightens as it reaches up and bends as it pulls down.
        data.rightForeArm.rotation.setSmoothness(0.5f).orientX(-40f - reach * 30f);
        data.leftForeArm.rotation.setSmoothness(0.5f).orientX(-40f + reach * 30f);
        // A raised leg bends its knee deeper to step onto the next rung.
        data.rightLeg.rotation.setSmoothness(0.5f).orientX(-35f - reach * 25f).rotateZ(3f);
        data.leftLeg.rotation.setSmoothness(0.5f).orientX(-35f + reach * 25f).rotateZ(-3f);
        data.rightForeLeg.rotation.setSmoothness(0.5f).orientX(50f + reach * 30f);
        data.leftForeLeg.rotation.setSmoothness(0.5f).orientX(50f - reach * 30f);

        float bodyLean = 0f;
        final float ledge = data.getLedgeHeight();
        // Mid-ladder the ledge height is -2. Near the top the ladder's upper edge is 2 - ledge
        // blocks above the feet: both arms aim at it, over the head at first and down onto it
        // once it passes the shoulders, and the body leans further over it as it sinks. The arms
        // hang from the leaning body, so the lean is taken off their pitch.
        if (ledge > 0f) {
            final float edgeAboveShoulders = 2f - ledge - SHOULDER_HEIGHT;
            final float armPitch = Mth.clamp(-90f - edgeAboveShoulders * 90f, -160f, -20f);
            bodyLean = Mth.clamp(-edgeAboveShoulders * 40f, 0f, 30f);
            data.rightArm.rotation.orientX(armPitch - bodyLean).rotateZ(10f);
            data.leftArm.rotation.orientX(armPitch - bodyLean).rotateZ(-10f);
            data.rightForeArm.rotation.orientX(-15f);
            data.leftForeArm.rotation.orientX(-15f);
        }

        data.body.rotation.setSmoothness(0.5f).orientX(bodyLean);
        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch - bodyLean).rotateY(headYaw);
    }
}
