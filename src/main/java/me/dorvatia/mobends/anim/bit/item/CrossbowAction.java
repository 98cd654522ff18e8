package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Crossbow with two phases controlled by {@link #charging}:
 *
 * <ul>
 *   <li>{@code charging=true} — body leans forward while the off-arm pulls back. Progress is
 *       the entity's use-tick proportion of {@link #CHARGE_TICKS}.
 *   <li>{@code charging=false} — body turns like a bow stance. Both arms follow head pitch
 *       to aim the crossbow.
 * </ul>
 */
public final class CrossbowAction extends AnimBit<BipedBendsData<?>> {

    /** Full-draw duration in ticks. */
    private static final float CHARGE_TICKS = 25f;

    // Off-arm roll while charging: CROSS_AT_START at the start of the draw, reduced by
    // CROSS_PULL_BACK at full draw.
    private static final float CROSS_AT_START = 45f;
    /**
     * Worked example: at full draw the off-arm roll is 45 − 15 = 30°.
     */
    private static final float CROSS_PULL_BACK = 15f;

    private final HumanoidArm actionHand;
    private final boolean charging;

    public CrossbowAction(HumanoidArm actionHand, boolean charging) {
        this.actionHand = actionHand;
        this.charging = charging;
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

        // Progress is clamped, so after 25 use ticks the pose stays at full draw. For example, 10
        // ticks gives 0.4.
        if (charging) {
            // progress ∈ [0, 1] across CHARGE_TICKS of use-time.
            final float progress = Mth.clamp(d.getEntity().getTicksUsingItem() / CHARGE_TICKS, 0f, 1f);

            // Body yaw is fixed at 15° and ignores head yaw. The head rotates by the difference so
            // it still faces the look direction.
            float bodyRotationY = 15f * handDirMtp;
            d.body.rotation.setSmoothness(0.6f).orientY(bodyRotationY).rotateX(12f);
            d.head.rotation.setSmoothness(0.5f).orientX(headPitch - 12f).rotateY(headRotationY - bodyRotationY);

            // Main arm holds the crossbow forward during the draw.
            mainArm.rotation.setSmoothness(0.5f).orientX(-60f);
            mainForeArm.rotation.setSmoothness(0.5f).orientX(-20f);

            // Off-arm pulls back as the draw progresses; roll mirrors per hand.
            float crossAngle = (CROSS_AT_START - progress * CROSS_PULL_BACK) * handDirMtp;
            // From progress 0 to 1, the off arm pitches from −60° to −25° and its forearm from
            // −20° to −95°. At progress 0.4 the roll is 45 − 6 = 39°.
            offArm.rotation.setSmoothness(0.6f).orientX(-60f + progress * 35f).rotateZ(crossAngle);
            offForeArm.rotation.setSmoothness(0.6f).orientX(-20f - progress * 75f);
        } else {
            // The body sits 25° off the head yaw, with the sign mirrored per hand. The head turns
            // back by the same amount so the view stays on the look direction.
            float bodyRotationY = -25f * handDirMtp + headRotationY;
            d.body.rotation.setSmoothness(0.8f).orientY(bodyRotationY);
            d.head.rotation.setSmoothness(0.5f).orientX(headPitch).rotateY(headRotationY - bodyRotationY);

            mainArm.rotation.setSmoothness(0.8f).orientX(headPitch - 90f).rotateY(-20f * handDirMtp);
            mainForeArm.rotation.setSmoothness(0.8f).orientX(-10f);

            offArm.rotation.setSmoothness(0.8f).orientX(headPitch - 78f).rotateY(40f * handDirMtp);
            offForeArm.rotation.setSmoothness(0.8f).orientX(-30f);
        }
    }
}
