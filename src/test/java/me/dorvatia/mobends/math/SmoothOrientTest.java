package me.dorvatia.mobends.math;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The rules the poses rest on: the order rotations compose in, how far a frame eases, when the
 * eased value snaps, and the cap on how far an offset may jump.
 */
class SmoothOrientTest {
    private static final float EPS = 1.0e-5f;
    /** sin 45° = cos 45°: a quaternion holds half of a 90 degree turn. */
    private static final float H = (float) Math.sqrt(0.5);

    @Test
    void compositionOrder() {
        assertQuat(H, 0, 0, H, new SmoothOrient().orientX(90).finish().getSmooth());
        // rotate works in the parent frame (Ry * Rx): the pitch is applied first, then the yaw.
        assertQuat(0.5f, 0.5f, -0.5f, 0.5f, new SmoothOrient().orientX(90).rotateY(90).finish().getSmooth());
        // localRotate works in the part's own frame (Rx * Ry): the yaw turns about the pitched axis.
        assertQuat(0.5f, 0.5f, 0.5f, 0.5f, new SmoothOrient().orientX(90).localRotateY(90).finish().getSmooth());
        // orient replaces the target instead of composing onto it.
        assertQuat(0, 0, H, H, new SmoothOrient().orientX(90).rotateY(90).orientZ(90).finish().getSmooth());
    }

    @Test
    void easingPerSmoothnessAndFrameTime() {
        assertEquals(0, easedAngleX(0, 1), EPS);
        assertEquals(90, easedAngleX(1, 1), EPS);
        assertEquals(45, easedAngleX(0.5f, 1), EPS);
        // Two ticks in one frame ease twice as far, and a frame can never overshoot the target.
        assertEquals(45, easedAngleX(0.25f, 2), EPS);
        assertEquals(90, easedAngleX(1, 3), EPS);
    }

    @Test
    void instantFormsAndFinishSnap() {
        // Even with smoothness 0, the instant forms snap the eased value to the target.
        final SmoothOrient orient = new SmoothOrient().setSmoothness(0).orientInstantZ(90);
        assertQuat(0, 0, H, H, orient.getSmooth());
        // The plain form moves only the target, until finish.
        orient.orientX(90);
        assertQuat(0, 0, H, H, orient.getSmooth());
        orient.finish();
        assertQuat(H, 0, 0, H, orient.getSmooth());
        orient.rotateInstantY(90);
        assertQuat(0.5f, 0.5f, -0.5f, 0.5f, orient.getSmooth());
        orient.identity();
        assertQuat(0, 0, 0, 1, orient.getSmooth());
    }

    @Test
    void offsetCap() {
        final SmoothVec3 last = new SmoothVec3();
        final SmoothVec3 offset = new SmoothVec3();
        offset.set(0, 30, 40);
        // 50 away from last, so it is pulled back along the same line to 10 away.
        offset.limitDistanceTo(last, 10);
        assertVec(0, 6, 8, offset);
        // Only the value was pulled; the target stays, so half a tick eases each axis half way to it.
        offset.update(0.5f);
        assertVec(0, 18, 24, offset);
        // Within the cap nothing moves.
        offset.limitDistanceTo(last, 100);
        assertVec(0, 18, 24, offset);
    }

    /** The eased X angle, in degrees, after one frame toward orientX(90) from no rotation. */
    private static float easedAngleX(float smoothness, float ticksPerFrame) {
        final SmoothOrient orient = new SmoothOrient().setSmoothness(smoothness).orientX(90);
        orient.update(ticksPerFrame);
        final Quat q = orient.getSmooth();
        return (float) Math.toDegrees(2 * Math.atan2(q.x, q.w));
    }

    private static void assertQuat(float x, float y, float z, float w, Quat q) {
        assertEquals(x, q.x, EPS);
        assertEquals(y, q.y, EPS);
        assertEquals(z, q.z, EPS);
        assertEquals(w, q.w, EPS);
    }

    private static void assertVec(float x, float y, float z, SmoothVec3 v) {
        assertEquals(x, v.getX(), EPS);
        assertEquals(y, v.getY(), EPS);
        assertEquals(z, v.getZ(), EPS);
    }
}
