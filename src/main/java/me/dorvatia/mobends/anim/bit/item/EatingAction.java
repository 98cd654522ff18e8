package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Eat / drink. Phase 1 (0→1 via {@link #BRING_UP_SPEED}) brings the food up to the face;
 * phase 2 holds it up while the head wiggles to mimic chewing.
 *
 * Off-arm is left to the idle.
 */
public final class EatingAction extends AnimBit<BipedBendsData<?>> {

    /** Progress per tick, scaled by the frame's tick fraction. */
    private static final float BRING_UP_SPEED = 0.15f;

    private final HumanoidArm actionHand;

    /** 0 = food lowered, 1 = food fully raised. Reset in {@link #onPlay}. */
    private float bringUp;

    public EatingAction(HumanoidArm actionHand) {
        this.actionHand = actionHand;
    }

    @Override
    public void onPlay(BipedBendsData<?> d) {
        bringUp = 0f;
    }

    @Override
    public void perform(BipedBendsData<?> d) {
        final boolean rightHanded = (this.actionHand == HumanoidArm.RIGHT);
        final float handDirMtp = rightHanded ? 1f : -1f;

        final BendsPart mainArm = rightHanded ? d.rightArm : d.leftArm;
        final BendsPart mainForeArm = rightHanded ? d.rightForeArm : d.leftForeArm;

        // The chewing wiggle starts only once the food is fully raised.
        if (bringUp < 1f) {
            // Scaling by ticksPerFrame keeps the rise tied to game time at any frame rate. At 0.15
            // per tick it takes about 7 ticks.
            bringUp = Math.min(bringUp + BendsTicker.ticksPerFrame * BRING_UP_SPEED, 1f);
        } else {
            // Chewing wiggle — head nods and turns toward the acting hand.
            float wiggle = Mth.cos(BendsTicker.getTicks());
            // The head nods ±5° following the cosine of the tick counter.
            d.head.rotation.orientX(wiggle * 5f).rotateY(15f * handDirMtp);
        }

        // Food arm raises to face level, slight inward roll.
        mainArm.rotation.orientX(bringUp * -80f).rotateZ(45f * bringUp * handDirMtp);
        // At full raise the arm pitches −80° with a 45° roll, and the forearm bends −45°.
        mainForeArm.rotation.orientX(bringUp * -45f);

        // Off-arm: leave to idle.
    }
}
