package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Spear thrust. The body twists toward the target while the main arm drives the spear
 * forward, then eases back to rest. The thrust amount is a curve on
 * {@link BipedBendsData#swingProgress}:
 *
 * <pre>
 *     wind-up:   0 → {@link #PULL_END_PROGRESS}                            —  0 → -0.35
 *     thrust:    {@link #PULL_END_PROGRESS} → {@link #EXTEND_END_PROGRESS}   —  -0.35 → 1.0
 *     recovery:  {@link #EXTEND_END_PROGRESS} → 1.0                          —  1.0 → 0.0
 * </pre>
 */
public final class SpearAction extends AnimBit<BipedBendsData<?>> {

    private static final float PULL_END_PROGRESS = 0.3f;

    private static final float EXTEND_END_PROGRESS = 0.65f;

    private final HumanoidArm actionHand;

    public SpearAction(HumanoidArm actionHand) {
        this.actionHand = actionHand;
    }

    @Override
    public void perform(BipedBendsData<?> d) {
        d.localOffset.slideToZero(0.3f);

        final float headPitch = d.headPitch;
        final float headRotationY = d.headYaw;

        final boolean rightHanded = (this.actionHand == HumanoidArm.RIGHT);
        final float handDirMtp = rightHanded ? 1f : -1f;

        final BendsPart mainArm = rightHanded ? d.rightArm : d.leftArm;
        final BendsPart offArm = rightHanded ? d.leftArm : d.rightArm;
        final BendsPart mainForeArm = rightHanded ? d.rightForeArm : d.leftForeArm;
        final BendsPart offForeArm = rightHanded ? d.leftForeArm : d.rightForeArm;

        // One curve value drives the body, both arms and both forearms, so they wind up, thrust
        // and recover together. At full extension the main arm pitches to headPitch − 80° and its
        // forearm to −5°.
        float thrust = thrustCurve(d.swingProgress);

        // Body yaw is 35° at rest, about 50.75° at the wind-up peak and −10° at full extension,
        // mirrored for the left hand.
        float bodyRotationY = (35f - thrust * 45f) * handDirMtp;
        d.body.rotation.setSmoothness(0.8f).orientY(bodyRotationY).rotateX(8f);
        // wrapDegrees keeps the head yaw relative to the body within one turn when the head yaw is
        // large.
        d.head.rotation.setSmoothness(0.6f)
                .orientX(headPitch - 8f)
                .rotateY(Mth.wrapDegrees(headRotationY - bodyRotationY));

        // Main arm: lunges toward the look direction during the thrust, returns after.
        // The outward yaw fades as the thrust reaches full extension.
        mainArm.rotation.setSmoothness(0.7f)
                .orientX(-25f + thrust * (headPitch - 55f))
                .rotateZ(20f * handDirMtp)
                .rotateY(-15f * handDirMtp * (1f - thrust));
        // Forearm: chambered → extended forward.
        mainForeArm.rotation.setSmoothness(0.7f).orientX(-70f + thrust * 65f);

        // Off arm: raised as a counterweight, shifting with the thrust.
        offArm.rotation.setSmoothness(0.7f).orientX(-55f + thrust * 20f).rotateZ(-30f * handDirMtp);
        offForeArm.rotation.setSmoothness(0.7f).orientX(-55f - thrust * 20f);

        // When standing still and not riding, brace in a lunge stance and drop the body.
        if (d.isStillHorizontally() && !d.getEntity().isPassenger()) {
            // The lunge stance applies only when the entity stands still horizontally and is not
            // riding. The leg poses mirror each other and the body drops by 1.5.
            d.rightLeg.rotation.setSmoothness(0.4f).orientX(-25f).rotateZ(8f).rotateY(20f);
            d.leftLeg.rotation.setSmoothness(0.4f).orientX(-25f).rotateZ(-8f).rotateY(-20f);
            d.rightForeLeg.rotation.setSmoothness(0.4f).orientX(25f);
            d.leftForeLeg.rotation.setSmoothness(0.4f).orientX(25f);
            d.globalOffset.slideY(-1.5f);
        }
    }

    /**
     * Worked values: 0.15 → −0.175, 0.3 → −0.35, 0.475 → 0.325, 0.65 → 1, 0.825 → 0.5, 1 → 0.
     * Inputs at or below 0 give 0. Inputs above 1 are not clamped and go negative.
     */
    private static float thrustCurve(float swingProgress) {
        if (swingProgress <= 0f) return 0f;
        if (swingProgress < PULL_END_PROGRESS) {
            float t = swingProgress / PULL_END_PROGRESS;
            return -t * 0.35f;
        }
        if (swingProgress < EXTEND_END_PROGRESS) {
            float t = (swingProgress - PULL_END_PROGRESS) / (EXTEND_END_PROGRESS - PULL_END_PROGRESS);
            return Mth.lerp(t, -0.35f, 1f);
        }
        {
            float t = (swingProgress - EXTEND_END_PROGRESS) / (1f - EXTEND_END_PROGRESS);
            return Mth.lerp(t, 1f, 0f);
        }
    }
}
