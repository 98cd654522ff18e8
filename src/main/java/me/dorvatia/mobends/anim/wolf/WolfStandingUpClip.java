package me.dorvatia.mobends.anim.wolf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dorvatia.mobends.anim.keyframe.KeyframeClip;

/**
 * From sitting back to standing through the crouch, 14 frames. The node plays it once from frame
 * 4 to frame 12, so frames 0 to 4 hold the sitting pose and frames 12 and 13 hold the standing
 * pose the idle node starts from. At 2 frames a tick the move takes 4 ticks.
 */
final class WolfStandingUpClip {

    private WolfStandingUpClip() {
    }

    static KeyframeClip create() {
        List<WolfPose> frames = new ArrayList<>(Collections.nCopies(5, WolfPose.sitting()));
        WolfPose.tween(frames, WolfPose.crouching(), 4);
        WolfPose.tween(frames, WolfPose.standing(), 4);
        frames.add(WolfPose.standing());
        return WolfPose.clip(frames);
    }
}
