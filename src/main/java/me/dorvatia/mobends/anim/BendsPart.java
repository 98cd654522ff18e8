package me.dorvatia.mobends.anim;

import me.dorvatia.mobends.math.SmoothOrient;

/**
 * One node of the rig: a resting position plus a
 * {@link SmoothOrient} rotation, optionally attached to a
 * parent node.
 */
public final class BendsPart {

    /** Resting position in model-part pixels. */
    public float posX, posY, posZ;

    /** Eased pose rotation. */
    public final SmoothOrient rotation = new SmoothOrient();

    /**
     * Null for a root node. The parent is fixed at construction.
     */
    public final BendsPart parent;

    public BendsPart(BendsPart parent) {
        this.parent = parent;
    }

    public BendsPart() {
        this(null);
    }

    public void setPosition(float x, float y, float z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    /**
     * Advances only the rotation easing. The position is set directly and is not eased.
     */
    public void update(float ticksPerFrame) {
        rotation.update(ticksPerFrame);
    }

}
