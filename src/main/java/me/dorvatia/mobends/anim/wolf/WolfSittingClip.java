package me.dorvatia.mobends.anim.wolf;

import java.util.List;

import me.dorvatia.mobends.anim.keyframe.KeyframeClip;

/** Held while the wolf sits. Like idle, the loop is two equal frames. */
final class WolfSittingClip {

    private WolfSittingClip() {
    }

    static KeyframeClip create() {
        return WolfPose.clip(List.of(WolfPose.sitting(), WolfPose.sitting()));
    }
}
