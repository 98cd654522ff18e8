package me.dorvatia.mobends.math;

/**
 * A rotation quaternion in the same (x, y, z, w) layout and convention as JOML, so the
 * renderer can copy the four fields straight into a {@code Quaternionf}.
 */
public final class Quat {
    public float x;
    public float y;
    public float z;
    /** Starts at 1 so a new quaternion is the identity, no rotation. */
    public float w = 1.0f;

    public void set(Quat other) {
        set(other.x, other.y, other.z, other.w);
    }

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** The axis must be of unit length; every caller passes a unit axis. */
    public void setFromAxisAngle(float ax, float ay, float az, float angleRadians) {
        // A quaternion holds half the angle, so 90 degrees about X gives (0.707, 0, 0, 0.707).
        final float sin = (float) Math.sin(angleRadians * 0.5f);
        set(ax * sin, ay * sin, az * sin, (float) Math.cos(angleRadians * 0.5f));
    }

    public void normalise() {
        final float invLength = 1.0f / (float) Math.sqrt(x * x + y * y + z * z + w * w);
        set(x * invLength, y * invLength, z * invLength, w * invLength);
    }

    /**
     * Hamilton product a*b: applied to a vector, b acts first and a second. All four results are
     * computed before any is stored, so {@code out} may be {@code a} or {@code b}.
     */
    public static void mul(Quat a, Quat b, Quat out) {
        out.set(a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }
}
