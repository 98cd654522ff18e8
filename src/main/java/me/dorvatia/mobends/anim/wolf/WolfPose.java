package me.dorvatia.mobends.anim.wolf;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.dorvatia.mobends.anim.keyframe.KeyframeClip;
import me.dorvatia.mobends.math.Quat;

import net.minecraft.util.Mth;

/**
 * One keyframe of the whole wolf, kept as a translation and a pitch per bone so in-between poses
 * can be mixed before they become quaternions, plus the standing, crouching and sitting postures
 * the clips share.
 *
 * <p>Every pose names every bone WolfBendsData maps. The body layer resets only the current
 * clip's bones, so a departing clip that named a bone the current one lacks would add onto an
 * unreset bone.
 */
final class WolfPose {

    private static final String[] BONES = {
            "root", "body", "head", "mane", "nose", "mouth", "tongue", "leftEar", "rightEar",
            "leg1", "leg2", "leg3", "leg4", "foreLeg1", "foreLeg2", "foreLeg3", "foreLeg4", "tail"
    };

    /** Translation x, y and z in pixels, then pitch in degrees. */
    private final Map<String, float[]> bones = new LinkedHashMap<>();

    WolfPose() {
        for (String bone : BONES) {
            this.bones.put(bone, new float[4]);
        }
    }

    /**
     * WolfBendsData subtracts bone translations from the rest position and model space runs y
     * down and z backward, so +y lifts a bone and +z moves it forward. Root's translation is added
     * to globalOffset, where +y also lifts. Pitch turns about the model's x axis: it tips the front
     * of a bone down and swings a hanging limb backward.
     */
    WolfPose set(String bone, float x, float y, float z, float pitch) {
        float[] values = this.bones.get(bone);
        values[0] = x;
        values[1] = y;
        values[2] = z;
        values[3] = pitch;
        return this;
    }

    WolfPose pitch(String bone, float pitch) {
        return set(bone, 0.0F, 0.0F, 0.0F, pitch);
    }

    /** Each value moved from this pose toward {@code other} by {@code t}. */
    WolfPose lerp(WolfPose other, float t) {
        WolfPose mixed = new WolfPose();
        for (String bone : BONES) {
            float[] from = this.bones.get(bone);
            float[] to = other.bones.get(bone);
            float[] values = mixed.bones.get(bone);
            for (int i = 0; i < values.length; i++) {
                values[i] = Mth.lerp(t, from[i], to[i]);
            }
        }
        return mixed;
    }

    /**
     * Appends {@code steps} frames that move from the last frame to {@code to}, the last of them
     * being {@code to} itself. The sampler lerps only between neighbouring frames, so a slower move
     * needs more frames.
     */
    static void tween(List<WolfPose> frames, WolfPose to, int steps) {
        WolfPose from = frames.getLast();
        for (int i = 1; i <= steps; i++) {
            frames.add(from.lerp(to, (float) i / steps));
        }
    }

    /** Packs the poses into a clip with one keyframe each. */
    static KeyframeClip clip(List<WolfPose> frames) {
        KeyframeClip.Builder builder = KeyframeClip.builder(frames.size());
        Quat rotation = new Quat();
        for (String bone : BONES) {
            float[] data = new float[frames.size() * KeyframeClip.STRIDE];
            for (int i = 0; i < frames.size(); i++) {
                float[] values = frames.get(i).bones.get(bone);
                rotation.setFromAxisAngle(1.0F, 0.0F, 0.0F, values[3] * Mth.DEG_TO_RAD);
                int offset = i * KeyframeClip.STRIDE;
                data[offset] = values[0];
                data[offset + 1] = values[1];
                data[offset + 2] = values[2];
                data[offset + 3] = rotation.x;
                data[offset + 4] = rotation.y;
                data[offset + 5] = rotation.z;
                data[offset + 6] = rotation.w;
            }
            builder.bone(bone, data);
        }
        return builder.build();
    }

    /**
     * On all fours. The rig's leg pivots sit one pixel lower than the vanilla legs, so the legs
     * are lifted by one to keep the paws on the ground. The tail points straight back: the live
     * motion lowers it by 90 degrees less the entity's tail angle.
     */
    static WolfPose standing() {
        return new WolfPose()
                .set("leg1", 0.0F, 1.0F, 0.0F, 0.0F)
                .set("leg2", 0.0F, 1.0F, 0.0F, 0.0F)
                .set("leg3", 0.0F, 1.0F, 0.0F, 0.0F)
                .set("leg4", 0.0F, 1.0F, 0.0F, 0.0F)
                .pitch("tail", 90.0F);
    }

    /**
     * Halfway down. Going straight from standing to sitting would sweep the hind paws through the
     * ground, so here the knees come forward first while the paws stay under the hips.
     */
    static WolfPose crouching() {
        return new WolfPose()
                .set("root", 0.0F, -3.5F, 0.0F, 0.0F)
                .pitch("body", -20.0F)
                .pitch("head", 20.0F)
                .set("leg1", 0.0F, 0.5F, 0.0F, -30.0F)
                .set("leg2", 0.0F, 0.5F, 0.0F, -30.0F)
                .pitch("foreLeg1", 110.0F)
                .pitch("foreLeg2", 110.0F)
                .set("leg3", 0.0F, 0.5F, 0.0F, 20.0F)
                .set("leg4", 0.0F, 0.5F, 0.0F, 20.0F)
                .pitch("tail", 110.0F);
    }

    /**
     * The body pivots near the hips, so pitching it 40 degrees up lifts the chest, and lowering
     * the whole wolf by 7 pixels sets the rump on the ground. Head, front legs and tail turn back
     * by the same 40 degrees to stay level, upright and at their standing angle. The hind thighs
     * lie forward along the ground with the lower legs folded back under them.
     */
    static WolfPose sitting() {
        return new WolfPose()
                .set("root", 0.0F, -7.0F, 0.0F, 0.0F)
                .pitch("body", -40.0F)
                .pitch("head", 40.0F)
                .pitch("leg1", -45.0F)
                .pitch("leg2", -45.0F)
                .pitch("foreLeg1", 160.0F)
                .pitch("foreLeg2", 160.0F)
                .pitch("leg3", 40.0F)
                .pitch("leg4", 40.0F)
                .pitch("tail", 130.0F);
    }
}
