package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.BipedBendsData;

import net.minecraft.world.entity.HumanoidArm;

/**
 * Block — the shield arm swings inward across the chest and its forearm bends up to bring
 * the shield in front of the body.
 *
 * Off-arm is left to the idle.
 */
public final class ShieldAction extends AnimBit<BipedBendsData<?>> {

    /** Progress per tick, scaled by the frame's tick fraction. */
    private static final float BRING_UP_SPEED = 0.7f;

    private final HumanoidArm actionHand;

    /** Progress of the shield-arm "across the chest" motion, 0 → 1. Reset in {@link #onPlay}. */
    private float bringUp;

    public ShieldAction(HumanoidArm actionHand) {
        this.actionHand = actionHand;
    }

    @Override
    public void onPlay(BipedBendsData<?> d) {
        // This restarts the raise from zero each time the bit is played.
        bringUp = 0f;
    }

    @Override
    public void perform(BipedBendsData<?> d) {
        final boolean rightHanded = (this.actionHand == HumanoidArm.RIGHT);
        final float handDirMtp = rightHanded ? 1f : -1f;

        final BendsPart mainArm = rightHanded ? d.rightArm : d.leftArm;
        final BendsPart mainForeArm = rightHanded ? d.rightForeArm : d.leftForeArm;

        // Scaling by ticksPerFrame keeps the raise tied to game time. At 0.7 per tick it completes
        // in about 1.4 ticks, then holds at 1.
        bringUp = Math.min(bringUp + BendsTicker.ticksPerFrame * BRING_UP_SPEED, 1f);

        // Shield-arm swings inward to block in front of the body.
        mainArm.rotation.orientX(0f).rotateY(-45f * bringUp * handDirMtp);
        // Forearm bends up by 45°.
        mainForeArm.rotation.orientX(bringUp * -45f);

        // Off-arm: leave to idle.
    }
}
