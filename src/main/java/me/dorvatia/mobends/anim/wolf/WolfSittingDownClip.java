package me.dorvatia.mobends.anim.wolf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dorvatia.mobends.anim.keyframe.KeyframeClip;

/**
 * From standing to sitting through a crouch, 16 frames. The node plays it once from frame 6 to
 * frame 14, so frames 0 to 6 hold the standing pose and frames 14 and 15 hold the sitting pose the
 * sitting node starts from. At 2 frames a tick the move takes 4 ticks.
 */
final class WolfSittingDownClip {

    private WolfSittingDownClip() {
    }

    static KeyframeClip create() {
        List<WolfPose> frames = new ArrayList<>(Collections.nCopies(7, WolfPose.standing()));
        WolfPose.tween(frames, WolfPose.crouching(), 4);
        WolfPose.tween(frames, WolfPose.sitting(), 4);
        frames.add(WolfPose.sitting());
        return WolfPose.clip(frames);
    }
}
