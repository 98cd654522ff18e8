package me.dorvatia.mobends.math;

/**
 * A part's rotation as a target the bits write each frame plus an eased value that follows it.
 * Angles are in degrees.
 */
public final class SmoothOrient {
    private static final float DEG_TO_RAD = (float) Math.PI / 180.0f;

    private final Quat target = new Quat();
    private final Quat smooth = new Quat();
    /** 0 holds the eased value still; 1 lets it reach the target within one tick. */
    private float smoothness = 1.0f;

    public SmoothOrient setSmoothness(float smoothness) {
        this.smoothness = smoothness;
        return this;
    }

    public SmoothOrient orient(float degrees, float ax, float ay, float az) {
        target.setFromAxisAngle(ax, ay, az, degrees * DEG_TO_RAD);
        return this;
    }

    public SmoothOrient orientX(float degrees) {
        return orient(degrees, 1.0f, 0.0f, 0.0f);
    }

    public SmoothOrient orientY(float degrees) {
        return orient(degrees, 0.0f, 1.0f, 0.0f);
    }

    public SmoothOrient orientZ(float degrees) {
        return orient(degrees, 0.0f, 0.0f, 1.0f);
    }

    public SmoothOrient orientZero() {
        target.set(0.0f, 0.0f, 0.0f, 1.0f);
        return this;
    }

    /**
     * Turns the target about an axis of the parent frame (target = R * target), so
     * {@code orientX(pitch).rotateY(yaw)} pitches first and then yaws, like a head.
     */
    public SmoothOrient rotate(float degrees, float ax, float ay, float az) {
        final Quat turn = new Quat();
        turn.setFromAxisAngle(ax, ay, az, degrees * DEG_TO_RAD);
        Quat.mul(turn, target, target);
        return this;
    }

    public SmoothOrient rotateX(float degrees) {
        return rotate(degrees, 1.0f, 0.0f, 0.0f);
    }

    public SmoothOrient rotateY(float degrees) {
        return rotate(degrees, 0.0f, 1.0f, 0.0f);
    }

    public SmoothOrient rotateZ(float degrees) {
        return rotate(degrees, 0.0f, 0.0f, 1.0f);
    }

    /** Turns the target about the part's own, already rotated Y axis (target = target * R). */
    public SmoothOrient localRotateY(float degrees) {
        final Quat turn = new Quat();
        turn.setFromAxisAngle(0.0f, 1.0f, 0.0f, degrees * DEG_TO_RAD);
        Quat.mul(target, turn, target);
        return this;
    }

    /** Turns the target about the part's own, already rotated Z axis (target = target * R). */
    public SmoothOrient localRotateZ(float degrees) {
        final Quat turn = new Quat();
        turn.setFromAxisAngle(0.0f, 0.0f, 1.0f, degrees * DEG_TO_RAD);
        Quat.mul(target, turn, target);
        return this;
    }

    public SmoothOrient orientInstant(float degrees, float ax, float ay, float az) {
        return orient(degrees, ax, ay, az).finish();
    }

    public SmoothOrient orientInstantX(float degrees) {
        return orientX(degrees).finish();
    }

    public SmoothOrient orientInstantY(float degrees) {
        return orientY(degrees).finish();
    }

    public SmoothOrient orientInstantZ(float degrees) {
        return orientZ(degrees).finish();
    }

    public SmoothOrient rotateInstantY(float degrees) {
        return rotateY(degrees).finish();
    }

    public SmoothOrient identity() {
        return orientZero().finish();
    }

    /** Snaps the eased value onto the target, skipping the easing. */
    public SmoothOrient finish() {
        smooth.set(target);
        return this;
    }

    /**
     * Moves the eased value toward the target by min(1, smoothness * ticksPerFrame), so the speed
     * does not depend on the frame rate.
     */
    public void update(float ticksPerFrame) {
        final float t = Math.min(1.0f, smoothness * ticksPerFrame);
        // q and -q are the same rotation. Blending toward whichever of the two is nearer takes the
        // short way round, and also keeps the sum below from ever cancelling to zero length.
        final float dot = smooth.x * target.x + smooth.y * target.y + smooth.z * target.z + smooth.w * target.w;
        final float s = dot < 0.0f ? -t : t;
        smooth.set(smooth.x * (1.0f - t) + target.x * s,
                smooth.y * (1.0f - t) + target.y * s,
                smooth.z * (1.0f - t) + target.z * s,
                smooth.w * (1.0f - t) + target.w * s);
        // A linear blend of two unit quaternions is shorter than one, so it is scaled back.
        smooth.normalise();
    }

    public Quat getSmooth() {
        return smooth;
    }
}
