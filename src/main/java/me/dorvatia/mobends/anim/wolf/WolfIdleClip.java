package me.dorvatia.mobends.anim.wolf;

import java.util.List;

import me.dorvatia.mobends.anim.keyframe.KeyframeClip;

/**
 * Standing still with the mouth closed. The live motion (head look, tail wag, shake) gives the
 * idle wolf its movement, so the loop is two equal frames. The mouth layer reuses this clip for
 * the closed mouth, which is why it names mouth and tongue at rest.
 */
final class WolfIdleClip {

    private WolfIdleClip() {
    }

    static KeyframeClip create() {
        return WolfPose.clip(List.of(WolfPose.standing(), WolfPose.standing()));
    }
}
