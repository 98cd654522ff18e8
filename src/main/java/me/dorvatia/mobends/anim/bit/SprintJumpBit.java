/*
 * Poses a player mid sprint-jump, with getSprintJumpLeg choosing which side leads. The leading
 * side's leg goes back and its arm forward, and the other side mirrors them. The relax field
 * persists between calls. onPlay resets it, and so does a change from falling to rising motion. It
 * then ramps to 1, straightening the lead foreleg and bending the other. Body pitch follows
 * vertical motion, and the head subtracts the body angles.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

public final class SprintJumpBit extends AnimBit<PlayerBendsData> {

    /**
     * Progress from 0 to 1 since the jump began; it lives on the bit instance, not on the data.
     */
    private float relax;

    @Override
    public void onPlay(PlayerBendsData data) {
        this.relax = 0f;
    }

    @Override
    public void perform(PlayerBendsData data) {
        // Restarts the relax ramp when vertical motion turns from negative to positive, without
        // the bit being replayed.
        if (data.getPrevMotionY() < 0 && data.getMotionY() > 0) {
            this.onPlay(data);
        }

        final boolean legSwitch = data.getSprintJumpLeg();
        final float legSwitchMtp = legSwitch ? 1.0f : -1.0f;
        final BendsPart mainArm = legSwitch ? data.rightArm : data.leftArm;
        final BendsPart offArm = legSwitch ? data.leftArm : data.rightArm;
        final BendsPart mainLeg = legSwitch ? data.rightLeg : data.leftLeg;
        final BendsPart offLeg = legSwitch ? data.leftLeg : data.rightLeg;
        final BendsPart mainForeLeg = legSwitch ? data.rightForeLeg : data.leftForeLeg;
        final BendsPart offForeLeg = legSwitch ? data.leftForeLeg : data.rightForeLeg;
        final float rotY = 20.0f * legSwitchMtp;
        // motionY is clamped to ±0.2, so rotX runs from 0° when rising at 0.2 to 40° when falling
        // at -0.2, and is 20° at rest.
        final float rotX = Mth.clamp((float) data.getMotionY(), -0.2f, 0.2f) * -100.0f + 20.0f;

        if (this.relax < 1.0f) {
            // Each call adds ticksPerFrame * 0.1, so relax reaches its cap of 1 after about 10
            // ticks.
            this.relax = Math.min(this.relax + BendsTicker.ticksPerFrame * 0.1f, 1.0f);
        }

        // The fourth root front-loads the motion: a relax of 0.0625 already gives 0.5.
        final float relaxAngle = Mth.sqrt(Mth.sqrt(this.relax));

        data.centerRotation.setSmoothness(0.3f).orientZero();
        data.globalOffset.slideToZero(0.5f);

        data.body.rotation.setSmoothness(0.3f).orientX(rotX).rotateY(rotY);

        // The rotateX calls below chain onto these Z poses through the selected parts, so they
        // must run after them.
        data.rightLeg.rotation.setSmoothness(0.8f).orientZ(5f);
        data.leftLeg.rotation.setSmoothness(0.8f).orientZ(-5f);

        data.rightArm.rotation.setSmoothness(0.3f).orientZ(10f);
        data.leftArm.rotation.setSmoothness(0.3f).orientZ(-10f);

        mainLeg.rotation.rotateX(-45f);
        offLeg.rotation.rotateX(45f);

        mainArm.rotation.rotateX(50f);
        offArm.rotation.rotateX(-50f);

        // As relax goes from 0 to 1, the lead foreleg moves from 80° to 0° and the other from 0°
        // to 70°.
        mainForeLeg.rotation.orientX(80f - relaxAngle * 80f);
        offForeLeg.rotation.orientX(relaxAngle * 70f);

        data.head.rotation.orientX(data.headPitch - rotX);
        data.head.rotation.rotateY(data.headYaw - rotY);
    }

}
