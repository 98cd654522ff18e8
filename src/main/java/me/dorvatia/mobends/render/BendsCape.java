package me.dorvatia.mobends.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The cape as a bending mesh: a ribbon cuboid swept into {@link #RIBS} cross-sections, each
 * rotated by its own physics frame. The cross-section is a 10×16×1 box with the cape texture's
 * UV layout, so only the shape in space moves. Rendering it as vertex quads is what lets the cape
 * curve instead of offering one bent angle, and keeps it closed on every side.
 */
public final class BendsCape {

    /**
     * Twelve ribs split the 16-pixel length into segments of 16/12 ≈ 1.33 pixels. Each segment
     * gets its own slice of texture rows.
     */
    private static final int RIBS = 12;

    // --- cross-section: 10 wide × 16 tall × 1 thick, in pixels ---
    private static final float HALF_WIDTH = 5f;
    private static final float LENGTH = 16f;
    private static final float THICKNESS = 1f;

    // --- UV map (64×32 texture) ---
    private static final float TEX_W = 64f;
    private static final float TEX_H = 32f;
    /**
     * Texel columns of the net: edge 0–1, outer face 1–11, edge 11–12, inner face 12–22, bottom
     * cap 11–21. Each span matches HALF_WIDTH * 2 or THICKNESS.
     */
    private static final float U0 = 0, U1 = 1, U2 = 11, U22 = 21, U3 = 12, U4 = 22;
    /**
     * Row 0–1 holds the end caps, so the faces start at V1.
     */
    private static final float V0 = 0, V1 = 1;

    // --- physics shaping ---
    private static final float STIFFNESS = 14f;
    /**
     * This share of each rib's drop comes from the travelling cosine wave. The other 0.55 follows
     * the stiffness profile.
     */
    private static final float RIPPLE_SHARE = 0.45f;
    /**
     * Sign of the drop about X; flipping it curls the cape the other way.
     */
    private static final float BEND_DIRECTION = -1f;

    private BendsCape() {}

    /**
     * Submits the bent cape. The caller has the cape's local frame current in {@code pose} (the
     * cape origin plus the physics rotation).
     */
    public static void render(PoseStack.Pose pose, VertexConsumer buffer, PlayerBendsData d,
                              int light, int overlay, int color) {
        Ribs r = buildRibs(d);
        for (int i = 0; i < RIBS; i++) {
            emitSegment(pose, buffer, r, i, light, overlay, color);
        }
        emitCaps(pose, buffer, r, light, overlay, color);
    }

    /* ---------------------------------------------------------------- physics frames */

    /**
     * Walks the cape root-to-tip: each rib's frame accumulates its segment's bend and sway on
     * top of its parent. Roots are stiffer than tips, so motion is a wave travelling down the
     * ribbon rather than the whole strip bending at one hinge.
     */
    private static Ribs buildRibs(PlayerBendsData d) {
        // One more entry than RIBS: frame i starts segment i, and frame RIBS is the tip edge.
        Vector3f[] pos = new Vector3f[RIBS + 1];
        Quaternionf[] rot = new Quaternionf[RIBS + 1];

        float segLen = LENGTH / RIBS;
        float gust = d.getCapeWavePhase();
        float bend = d.getCapeBend();
        float lateral = d.getCapeLateral();

        Vector3f p = new Vector3f();
        Quaternionf q = new Quaternionf();

        // Each pass stores the frame reached so far, then advances it by one segment. Frame 0 is
        // the identity at the origin, and the last pass only stores.
        for (int i = 0; i <= RIBS; i++) {
            // Copies are needed because p and q keep changing on later passes.
            pos[i] = new Vector3f(p);
            rot[i] = new Quaternionf(q);
            if (i == RIBS) break;

            float t = (i + 0.5f) / RIBS;               // 0 at the shoulders, 1 at the tips
            float stiffen = (1f - t) * (1f - t);       // roots hardly move

            // With bend = 1, gust = 0 and i = 0: t ≈ 0.042, stiffen ≈ 0.918 and cos(0.142) ≈
            // 0.990, so drop ≈ −(14/12)(0.918·0.55 + 0.990·0.45) ≈ −1.11 degrees. Drops add up
            // along the chain, so the tip's angle is the sum over all ribs.
            float drop = BEND_DIRECTION * bend * STIFFNESS / RIBS * (stiffen * (1f - RIPPLE_SHARE)
                    + Mth.cos(gust * 0.2f + t * 3.4f) * RIPPLE_SHARE);
            // Sway from the lateral value uses the same stiffness profile, with no wave term.
            float roll = lateral / RIBS * stiffen * 3f;

            // Bend first, then roll — in each rib's own frame, so the whole assembly
            // keeps curling however far the cape has already dropped.
            q.rotateX(drop * Mth.DEG_TO_RAD).rotateZ(roll * Mth.DEG_TO_RAD);

            // The step runs along the frame just rotated, so segment i already leaves at its new
            // angle. A fresh vector is needed because transform writes into its argument.
            p.add(q.transform(new Vector3f(0f, segLen, 0f)));
        }
        return new Ribs(pos, rot);
    }

    /** A rib's outer face in model pixels, at cross-section X offset {@code x}. */
    private static Vector3f outer(Ribs r, int i, float x) {
        // The outer face lies at z = −THICKNESS and the inner face at z = 0, so the ribbon is one
        // pixel thick.
        return r.point(i, x, -THICKNESS);
    }

    /** A rib's inner face, at cross-section X offset {@code x}. */
    private static Vector3f inner(Ribs r, int i, float x) {
        return r.point(i, x, 0f);
    }

    /* ---------------------------------------------------------------- geometry */

    private static void emitSegment(PoseStack.Pose pose, VertexConsumer buffer, Ribs r, int i,
                                    int light, int overlay, int color) {
        // Segment i spans frames i and i+1 and reads texture rows vRow(i) to vRow(i+1). Its side
        // normals come from frame i only, so shading is flat per segment.
        float v00 = vRow(i);
        float v01 = vRow(i + 1);

        Vector3f o0r = outer(r, i, HALF_WIDTH);
        Vector3f o0l = outer(r, i, -HALF_WIDTH);
        Vector3f o1r = outer(r, i + 1, HALF_WIDTH);
        Vector3f o1l = outer(r, i + 1, -HALF_WIDTH);
        Vector3f n0r = inner(r, i, HALF_WIDTH);
        Vector3f n0l = inner(r, i, -HALF_WIDTH);
        Vector3f n1r = inner(r, i + 1, HALF_WIDTH);
        Vector3f n1l = inner(r, i + 1, -HALF_WIDTH);

        // outer face
        quad(pose, buffer, light, overlay, color,
                r.axis(i, 0, 0, -1), o0r, U2, v00, o0l, U1, v00, o1l, U1, v01, o1r, U2, v01);
        // inner face
        quad(pose, buffer, light, overlay, color,
                r.axis(i, 0, 0, 1), n0l, U4, v00, n0r, U3, v00, n1r, U3, v01, n1l, U4, v01);
        // edges
        quad(pose, buffer, light, overlay, color,
                r.axis(i, -1, 0, 0), o0l, U1, v00, n0l, U0, v00, n1l, U0, v01, o1l, U1, v01);
        // Each quad's corners go round the face in order, and every UV pair must stay with its
        // corner.
        quad(pose, buffer, light, overlay, color,
                r.axis(i, 1, 0, 0), n0r, U3, v00, o0r, U2, v00, o1r, U2, v01, n1r, U3, v01);
    }

    /** The top and bottom end faces. */
    private static void emitCaps(PoseStack.Pose pose, VertexConsumer buffer, Ribs r,
                                 int light, int overlay, int color) {
        Vector3f o0r = outer(r, 0, HALF_WIDTH);
        Vector3f o0l = outer(r, 0, -HALF_WIDTH);
        Vector3f n0r = inner(r, 0, HALF_WIDTH);
        Vector3f n0l = inner(r, 0, -HALF_WIDTH);
        // The top cap sits on frame 0 and faces −Y, toward the shoulders.
        quad(pose, buffer, light, overlay, color,
                r.axis(0, 0, -1, 0), n0r, U2, V0, n0l, U1, V0, o0l, U1, V1, o0r, U2, V1);

        Vector3f o1r = outer(r, RIBS, HALF_WIDTH);
        Vector3f o1l = outer(r, RIBS, -HALF_WIDTH);
        Vector3f n1r = inner(r, RIBS, HALF_WIDTH);
        Vector3f n1l = inner(r, RIBS, -HALF_WIDTH);
        // The bottom cap sits on the tip frame and faces +Y.
        quad(pose, buffer, light, overlay, color,
                r.axis(RIBS, 0, 1, 0), o1r, U22, V1, o1l, U2, V1, n1l, U2, V0, n1r, U22, V0);
    }

    /** v of cape-local row {@code i} — min row is 1, max row is 17. */
    private static float vRow(int i) {
        // LENGTH * i is a float, so i = 5 gives 1 + 80/12 ≈ 7.67 rather than a truncated row.
        return V1 + LENGTH * i / RIBS;
    }

    private static void quad(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay,
                             int color, Vector3f normal,
                             Vector3f p0, float u0, float v0, Vector3f p1, float u1, float v1,
                             Vector3f p2, float u2, float v2, Vector3f p3, float u3, float v3) {
        vertex(pose, buffer, p0, u0, v0, normal, light, overlay, color);
        vertex(pose, buffer, p1, u1, v1, normal, light, overlay, color);
        vertex(pose, buffer, p2, u2, v2, normal, light, overlay, color);
        vertex(pose, buffer, p3, u3, v3, normal, light, overlay, color);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, Vector3f p, float u, float v,
                               Vector3f normal, int light, int overlay, int color) {
        // Positions are in pixels and divide by 16 into model units. UVs become 0–1 fractions of
        // the 64×32 texture.
        buffer.addVertex(pose, p.x / 16f, p.y / 16f, p.z / 16f)
                .setColor(color)
                .setUv(u / TEX_W, v / TEX_H)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(pose, normal.x, normal.y, normal.z);
    }

    /** The per-rib frames: an origin point and a rotation at every cross-section boundary. */
    private record Ribs(Vector3f[] pos, Quaternionf[] rot) {

        /** Rib-local point {@code (x, 0, z)} → cape-local pixels. */
        Vector3f point(int i, float x, float z) {
            Vector3f v = new Vector3f(x, 0f, z);
            // The rotation is applied to v in place. Each call builds a new vector, so callers may
            // keep or change the result.
            rot[i].transform(v);
            return v.add(pos[i]);
        }

        /** Rib-local axis → cape-local axis (normals are directions, not points). */
        Vector3f axis(int i, float x, float y, float z) {
            // No pos[i] is added, since only the rotation applies to a direction.
            return rot[i].transform(new Vector3f(x, y, z));
        }
    }
}
