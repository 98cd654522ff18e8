package me.dorvatia.mobends.anim;

/**
 * One step of an {@link AnimLayer}.
 */
public abstract class AnimBit<D> {
    /** Called once when the bit starts playing. */
    public void onPlay(D data) {
    }

    /** Called each time the layer performs while playing this bit. */
    public abstract void perform(D data);
}
