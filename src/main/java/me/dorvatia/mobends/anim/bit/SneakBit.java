package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

/**
 * Crouch overlay. It runs after the stand, walk or sprint bit each frame and bends that gait down:
 * the body leans forward, the knees bend and the model drops, while the legs keep stepping.
 */
public final class SneakBit extends AnimBit<PlayerBendsData> {

    private static final float PI = (float) Math.PI;
    /** Matches the 20-degree crouch lean that the tool swing allows for. */
    private static final float LEAN = 20f;
    /** How far the model is lowered, in model pixels: about the height the bent legs lose. */
    private static final float DROP = 2f;

    @Override
    public void perform(PlayerBendsData data) {
        final float theta = data.limbSwing * 0.6662f;
        // Crouched steps are short, so the legs swing half as far as in the walk.
        final float legAmp = 0.35f * data.limbSwingAmount / PI * 180f;

        // Thighs come forward and the knees bend so the feet stay under the lowered hips. The
        // thigh moving forward bends its knee deeper, lifting the foot.
        data.rightLeg.rotation.setSmoothness(0.8f).orientX(-35f + Mth.cos(theta) * legAmp).rotateZ(4f);
        data.leftLeg.rotation.setSmoothness(0.8f).orientX(-35f + Mth.cos(theta + PI) * legAmp).rotateZ(-4f);
        data.rightForeLeg.rotation.setSmoothness(0.8f).orientX(65f + Mth.sin(theta) * legAmp);
        data.leftForeLeg.rotation.setSmoothness(0.8f).orientX(65f + Mth.sin(theta + PI) * legAmp);

        // The body keeps a little of the gait's twist and leans into the crouch, and the head
        // takes both back so it keeps facing the look direction.
        final float rotY = Mth.cos(theta) * -10f * data.limbSwingAmount;
        data.body.rotation.setSmoothness(0.5f).orientY(rotY).rotateX(LEAN);
        data.head.rotation.setSmoothness(0.5f).orientX(data.headPitch - LEAN).rotateY(data.headYaw - rotY);

        // The arms keep the gait's swing but are brought forward by the lean, so they still hang
        // down instead of trailing behind the bent body.
        data.rightArm.rotation.rotateX(-LEAN);
        data.leftArm.rotation.rotateX(-LEAN);

        data.globalOffset.slideY(-DROP);
    }
}
