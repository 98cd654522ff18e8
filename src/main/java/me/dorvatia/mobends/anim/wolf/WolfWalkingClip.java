package me.dorvatia.mobends.anim.wolf;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.mobends.anim.keyframe.KeyframeClip;

import net.minecraft.util.Mth;

/**
 * One full trot cycle over 26 frames. The movement node advances 4 × 0.6662 frames per unit of
 * limb swing, and a vanilla stride is 2π / 0.6662 units, so 25 frames (8π ≈ 25.1) keep vanilla's
 * cadence; the 26th frame repeats the first to close the loop.
 */
final class WolfWalkingClip {

    private static final int STEPS = 25;
    private static final float THIGH_SWING = 25.0F;
    private static final float KNEE_BEND = 40.0F;

    private WolfWalkingClip() {
    }

    static KeyframeClip create() {
        List<WolfPose> frames = new ArrayList<>();
        for (int i = 0; i <= STEPS; i++) {
            // The last frame wraps back to phase 0, so it equals the first.
            float phase = (i % STEPS) * 2.0F * Mth.PI / STEPS;
            WolfPose pose = WolfPose.standing();
            // Diagonal legs move together, as in a trot: leg1 with leg4, leg2 with leg3.
            stride(pose, 1, phase);
            stride(pose, 2, phase + Mth.PI);
            stride(pose, 3, phase + Mth.PI);
            stride(pose, 4, phase);
            frames.add(pose);
        }
        return WolfPose.clip(frames);
    }

    private static void stride(WolfPose pose, int leg, float phase) {
        // The thigh swings forward while the sine is positive, and that half lifts the paw. Each
        // lower leg bends toward the side its knee pivot is on, so the joint closes without a gap:
        // backward for the hind legs, forward for the front legs.
        float lift = Math.max(0.0F, Mth.sin(phase)) * KNEE_BEND;
        pose.set("leg" + leg, 0.0F, 1.0F, 0.0F, Mth.cos(phase) * THIGH_SWING);
        pose.pitch("foreLeg" + leg, leg <= 2 ? lift : -lift);
    }
}
