package me.dorvatia.mobends.anim.bit.mob;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.mob.ZombieBendsData;

import net.minecraft.util.Mth;

/**
 * Overlay played after the base bit: a lurching walk on one lame leg, with the arms held out
 * unevenly. The walking state chooses the lame side, so a zombie switches legs now and then.
 */
public final class ZombieStumblingBit extends AnimBit<ZombieBendsData> {

    private static final float PI = (float) Math.PI;

    @Override
    public void perform(ZombieBendsData data) {
        final float theta = data.limbSwing * 0.6662f;
        final float sin = Mth.sin(theta);
        final boolean rightLame = data.getWalkingState() == 0;

        // The lame leg bears weight while it moves back: the right leg while sin(theta) is
        // negative, the left while it is positive. Then the body drops and rolls onto it.
        final float lurch = Math.max(0f, rightLame ? -sin : sin) * data.limbSwingAmount;

        // The legs are replaced only while the base bit walks; standing and jumping keep theirs.
        if (data.isOnGround() && !data.isStillHorizontally()) {
            final float legAmp = 0.7f * data.limbSwingAmount / PI * 180f;
            // The lame leg keeps 40% of the stride and trails 8 degrees behind, splayed out.
            data.rightLeg.rotation.setSmoothness(0.8f)
                    .orientX(rightLame ? 8f + Mth.cos(theta) * legAmp * 0.4f : -5f + Mth.cos(theta) * legAmp)
                    .rotateZ(rightLame ? 6f : 2f);
            data.leftLeg.rotation.setSmoothness(0.8f)
                    .orientX(rightLame ? -5f - Mth.cos(theta) * legAmp : 8f - Mth.cos(theta) * legAmp * 0.4f)
                    .rotateZ(rightLame ? -2f : -6f);

            // The sound knee lifts high on its forward swing, while the lame one drags stiffly.
            data.rightForeLeg.rotation.setSmoothness(0.6f).orientX(rightLame ? 5f : Math.max(0f, sin) * 60f);
            data.leftForeLeg.rotation.setSmoothness(0.6f).orientX(rightLame ? Math.max(0f, -sin) * 60f : 5f);

            data.globalOffset.slideY(-lurch * 1.5f);
        }

        // Composed onto the base bit's body pose: a dip forward and a roll toward the lame side
        // (positive Z tilts the body to its left). The head is pitched back up by the dip.
        final float dip = 5f + lurch * 12f;
        data.body.rotation.rotateX(dip).rotateZ((rightLame ? -15f : 15f) * lurch);
        data.head.rotation.rotateX(-dip);

        // The arm on the sound side reaches level and the other sags 30 degrees lower. Both flop
        // down with each lurch and reach higher during an attack swing.
        final float reach = Mth.sin(data.swingProgress * PI) * 30f;
        final float high = -90f - dip - reach + lurch * 15f;
        final float low = high + 30f;
        data.rightArm.rotation.setSmoothness(0.5f).orientX(rightLame ? low : high).rotateY(-5f);
        data.leftArm.rotation.setSmoothness(0.5f).orientX(rightLame ? high : low).rotateY(5f);
        data.rightForeArm.rotation.setSmoothness(0.5f).orientX(rightLame ? -25f : -10f);
        data.leftForeArm.rotation.setSmoothness(0.5f).orientX(rightLame ? -10f : -25f);
    }
}
