package me.dorvatia.mobends.math;

/**
 * An offset in model pixels: a target the bits write each frame plus an eased value that
 * follows it, each axis on its own.
 */
public final class SmoothVec3 {
    private float x;
    private float y;
    private float z;
    private float targetX;
    private float targetY;
    private float targetZ;
    /** 0 holds the eased value still; 1 lets it reach the target within one tick. */
    private float smoothness = 1.0f;

    public SmoothVec3() {
    }

    /** Copies value, target and smoothness, so the copy eases exactly like the original. */
    public SmoothVec3(SmoothVec3 other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.targetX = other.targetX;
        this.targetY = other.targetY;
        this.targetZ = other.targetZ;
        this.smoothness = other.smoothness;
    }

    public void slideY(float v) {
        this.targetY = v;
    }

    public void slideY(float v, float smoothness) {
        this.targetY = v;
        this.smoothness = smoothness;
    }

    public void slideToZero(float smoothness) {
        this.targetX = this.targetY = this.targetZ = 0.0f;
        this.smoothness = smoothness;
    }

    /** Sets value and target together, so there is no easing toward the new offset. */
    public void set(float x, float y, float z) {
        this.x = this.targetX = x;
        this.y = this.targetY = y;
        this.z = this.targetZ = z;
    }

    public void setY(float v) {
        this.y = this.targetY = v;
    }

    /** Moves each axis toward its target by min(1, smoothness * ticksPerFrame) of the gap. */
    public void update(float ticksPerFrame) {
        final float t = Math.min(1.0f, smoothness * ticksPerFrame);
        x += (targetX - x) * t;
        y += (targetY - y) * t;
        z += (targetZ - z) * t;
    }

    /**
     * Pulls the eased value along the line to other's eased value until it is at most max away.
     * The target is left alone, so later updates still ease on toward it.
     */
    public void limitDistanceTo(SmoothVec3 other, float max) {
        final float dx = x - other.x;
        final float dy = y - other.y;
        final float dz = z - other.z;
        final float distance = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance > max) {
            final float scale = max / distance;
            x = other.x + dx * scale;
            y = other.y + dy * scale;
            z = other.z + dz * scale;
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
