package me.dorvatia.mobends.anim.wolf;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.mobends.anim.keyframe.KeyframeClip;

import net.minecraft.util.Mth;

/**
 * Panting: the jaw hangs open and the tongue lies out over its tip, both pumping once per pant.
 * The mouth layer plays it at 1.2 frames a tick, so the 7 frames, 6 steps round the loop, pant
 * every 5 ticks. Only mouth and tongue pass that layer's mask, so the other bones stay at rest
 * here.
 */
final class WolfBreathingClip {

    private static final int STEPS = 6;

    private WolfBreathingClip() {
    }

    static KeyframeClip create() {
        List<WolfPose> frames = new ArrayList<>();
        for (int i = 0; i <= STEPS; i++) {
            // The last frame wraps back to phase 0, so it equals the first.
            float pant = Mth.sin((i % STEPS) * 2.0F * Mth.PI / STEPS);
            float jaw = 30.0F + pant * 6.0F;
            float slide = 2.0F + pant * 0.5F;
            // Tongue and jaw share a pivot, so sliding the tongue along the open jaw keeps it on
            // the jaw's floor; it then droops a little further than the jaw past the tip.
            frames.add(new WolfPose()
                    .pitch("mouth", jaw)
                    .set("tongue", 0.0F, -slide * Mth.sin(jaw * Mth.DEG_TO_RAD),
                            slide * Mth.cos(jaw * Mth.DEG_TO_RAD), jaw + 10.0F));
        }
        return WolfPose.clip(frames);
    }
}
