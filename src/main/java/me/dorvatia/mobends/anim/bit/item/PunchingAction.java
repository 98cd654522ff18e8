package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.AnimLayer;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.anim.bit.FistGuardBit;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Bare-handed attacks. Each attack thrusts one fist forward, the arms taking turns as
 * {@link BipedBendsData} flips the punch arm, and the fists stay up in a guard between punches.
 */
public final class PunchingAction extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;
    /** A punch goes out and comes back within this many ticks of the attack. */
    private static final float PUNCH_TICKS = 8f;
    /** The guard is held until this long after the last punch. */
    private static final float GUARD_TICKS = 40f;

    private final AnimLayer<BipedBendsData<?>> layerGuard = new AnimLayer<>();
    private final FistGuardBit bitGuard = new FistGuardBit();

    @Override
    public void perform(BipedBendsData<?> data) {
        final float ticks = data.getTicksAfterAttack();
        if (ticks < GUARD_TICKS) {
            this.layerGuard.playOrContinueBit(this.bitGuard, data);
        } else {
            this.layerGuard.clearAnimation();
        }
        this.layerGuard.perform(data);

        if (ticks >= PUNCH_TICKS) {
            return;
        }

        // The first attack flips the punch arm to true, so the main arm leads and the arms
        // alternate after it.
        final HumanoidArm mainArm = data.getEntity().getMainArm();
        final HumanoidArm punchArm = data.getFistPunchArm() ? mainArm : mainArm.getOpposite();
        final boolean right = punchArm == HumanoidArm.RIGHT;
        // Mirrors the Y and Z angles for a left punch.
        final float sideMtp = right ? 1.0f : -1.0f;
        final BendsPart arm = right ? data.rightArm : data.leftArm;
        final BendsPart foreArm = right ? data.rightForeArm : data.leftForeArm;

        // Goes out and back once over PUNCH_TICKS. The square root front-loads it, so the fist is
        // fully out at 2 ticks.
        final float thrust = Mth.sin(Mth.sqrt(ticks / PUNCH_TICKS) * PI);

        // The punching shoulder drives forward, turning the body away from its side. The head
        // turns back by the same amount.
        final float bodyRotY = -25f * thrust * sideMtp;
        data.body.rotation.rotateY(bodyRotY);
        data.head.rotation.rotateY(-bodyRotY);

        // From the guard the arm aims along the look and in toward the centre line while the
        // elbow straightens.
        arm.rotation.setSmoothness(0.9f)
                .orientX(-90f + data.headPitch * thrust)
                .rotateZ(20f * (1f - thrust) * sideMtp)
                .rotateY(-10f * thrust * sideMtp);
        foreArm.rotation.setSmoothness(0.9f).orientX(-80f * (1f - thrust));
    }
}
