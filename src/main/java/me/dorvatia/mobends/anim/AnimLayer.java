/*
 * Tracks at most one current AnimBit and forwards perform calls to it. Calling playOrContinueBit
 * every update runs onPlay only when the bit actually changes; clearAnimation turns perform into a
 * no-op until another bit is played.
 */
package me.dorvatia.mobends.anim;

import org.jetbrains.annotations.Nullable;

/**
 * A layer of animations. Only one {@link AnimBit} plays for each layer at a time.
 */
public final class AnimLayer<D> {
    private @Nullable AnimBit<? super D> performedBit;

    public void playBit(AnimBit<? super D> bit, D data) {
        this.performedBit = bit;
        bit.onPlay(data);
    }

    public void playOrContinueBit(AnimBit<? super D> bit, D data) {
        // Compares by reference, so two distinct instances of the same bit class count as a change
        // and restart.
        if (this.performedBit != bit) {
            this.playBit(bit, data);
        }
    }

    public void perform(D data) {
        if (this.performedBit != null) {
            this.performedBit.perform(data);
        }
    }

    public void clearAnimation() {
        this.performedBit = null;
    }

    public boolean isPlaying() {
        return this.performedBit != null;
    }
}
