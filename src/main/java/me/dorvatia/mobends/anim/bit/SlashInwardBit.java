package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.math.SmoothOrient;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * A slash from the main side in across the body, driven by the swing progress: the main arm starts
 * wound up out to its side, then sweeps forward and across while the body twists through the cut.
 */
public final class SlashInwardBit extends AnimBit<BipedBendsData<?>> {

    private static final float PI = (float) Math.PI;

    @Override
    public void perform(BipedBendsData<?> data) {
        data.localOffset.slideToZero(0.3f);

        final boolean rightHanded = data.getEntity().getMainArm() == HumanoidArm.RIGHT;
        // Mirrors every Y and Z angle for a left-handed entity.
        final float handDirMtp = rightHanded ? 1.0f : -1.0f;
        final BendsPart mainArm = rightHanded ? data.rightArm : data.leftArm;
        final BendsPart offArm = rightHanded ? data.leftArm : data.rightArm;
        final BendsPart mainForeArm = rightHanded ? data.rightForeArm : data.leftForeArm;
        final BendsPart offForeArm = rightHanded ? data.leftForeArm : data.rightForeArm;
        final SmoothOrient mainItemRotation = rightHanded ? data.renderRightItemRotation : data.renderLeftItemRotation;

        // Goes from 0 to 1 over the swing. The square root front-loads the cut and the sine eases
        // the follow-through: progress 0.25 is already 0.71 of the way across.
        final float sweep = Mth.sin(Mth.sqrt(data.swingProgress) * PI * 0.5f);

        // The body turns 25 degrees toward the main side at the wind-up and 30 degrees past centre
        // at the follow-through, leaning into the cut. The head takes both back.
        final float bodyRotY = (25f - sweep * 55f) * handDirMtp;
        final float bodyRotX = 5f + sweep * 10f;
        data.body.rotation.setSmoothness(0.9f).orientY(bodyRotY).rotateX(bodyRotX);
        data.head.rotation.setSmoothness(0.9f).orientX(data.headPitch - bodyRotX).rotateY(data.headYaw - bodyRotY);

        // The arm starts raised and 70 degrees out to the main side, then sweeps level to 50
        // degrees across the body while the elbow opens.
        mainArm.rotation.setSmoothness(0.9f).orientX(-110f + sweep * 30f).rotateY((70f - sweep * 120f) * handDirMtp);
        mainForeArm.rotation.setSmoothness(0.9f).orientX(-50f + sweep * 40f);

        // The off arm swings back and out for balance.
        offArm.rotation.setSmoothness(0.6f).orientX(-20f + sweep * 30f).rotateZ(-30f * handDirMtp);
        offForeArm.rotation.setSmoothness(0.6f).orientX(-40f);

        // The blade tips forward to lie along the cut.
        mainItemRotation.setSmoothness(0.9f).orientX(40f + sweep * 50f);
    }
}
