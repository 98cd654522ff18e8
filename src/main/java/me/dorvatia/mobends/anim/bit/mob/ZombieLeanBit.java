package me.dorvatia.mobends.anim.bit.mob;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.mob.ZombieBendsData;

import net.minecraft.util.Mth;

/**
 * Overlay played after the base bit: the zombie leans into its walk with both arms held out in
 * front.
 */
public final class ZombieLeanBit extends AnimBit<ZombieBendsData> {

    private static final float PI = (float) Math.PI;

    @Override
    public void perform(ZombieBendsData data) {
        final float theta = data.limbSwing * 0.6662f;

        // The lean deepens with speed, from 10 degrees standing to 25 at a full stride. It is
        // composed onto the base bit's body pose, and the head is turned back up by the same
        // amount so it keeps looking at its target.
        final float lean = 10f + 15f * data.limbSwingAmount;
        data.body.rotation.rotateX(lean);
        data.head.rotation.rotateX(-lean);

        // Walking state 1 lets the upper arms sag 25 degrees, and the elbows bend up to keep the
        // hands reaching forward.
        final float sag = data.getWalkingState() == 1 ? 25f : 0f;
        // The arms reach higher during an attack swing, by up to 30 degrees at its middle.
        final float reach = Mth.sin(data.swingProgress * PI) * 30f;
        // A slow idle bob of about 94 ticks, plus a sway against the stride.
        final float bob = Mth.sin(BendsTicker.getTicks() * 0.067f) * 3f;
        final float sway = Mth.cos(theta) * 8f * data.limbSwingAmount;

        // Arms are children of the body, so -90 minus the lean holds them level in front.
        final float armX = -90f - lean + sag - reach + bob;
        data.rightArm.rotation.setSmoothness(0.5f).orientX(armX + sway).rotateY(-5f);
        data.leftArm.rotation.setSmoothness(0.5f).orientX(armX - sway).rotateY(5f);
        data.rightForeArm.rotation.setSmoothness(0.5f).orientX(-10f - sag);
        data.leftForeArm.rotation.setSmoothness(0.5f).orientX(-10f - sag);
    }
}
