/*
 * Checks the keyframe rules on tiny hand-made clips: sampling and clamping, blended transitions
 * whose weights sum to 1, fading of a bone only the departing clip has, ONCE nodes that finish and
 * connect, and MOVEMENT progress read from limb swing. clip() builds one-bone clips, and the Sum
 * and map targets record what KeyframeLayer.update writes through Target. Nodes and layers need an
 * EntityBendsData, so wolf() spawns a wolf on a fresh client and hands its data to the update
 * calls. Each loop calls update once per tick with a frame time of 1 and records what was written
 * after that tick.
 */
package me.dorvatia.mobends.anim.keyframe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.EntityBendsData;

import org.junit.jupiter.api.Test;

/** The keyframe rules the wolf rests on: sampling, blending, ONCE finishing and MOVEMENT. */
class KeyframeTest {
    /** A clip of one bone "b" whose every value on frame i is values[i]. */
    private static KeyframeClip clip(float... values) {
        // Each frame takes STRIDE floats, so the array holds values.length frames back to back.
        float[] frames = new float[values.length * KeyframeClip.STRIDE];
        // i / STRIDE maps every slot of frame f to values[f], so all slots of a frame hold the
        // same number.
        for (int i = 0; i < frames.length; i++) frames[i] = values[i / KeyframeClip.STRIDE];
        return KeyframeClip.builder(values.length).bone("b", frames).build();
    }

    /** Sums what a layer writes: the weighted first value and the weights. */
    private static final class Sum implements KeyframeLayer.Target {
        /**
         * value is the weighted sum of slot 0 and weight is the sum of the amounts. A blend is
         * well formed when weight ends at 1.
         */
        float value, weight;

        @Override
        public void resetBone(String bone) {
            // Both totals are cleared on any bone's reset, so Sum is only meaningful for the
            // one-bone clips used here.
            value = weight = 0;
        }

        @Override
        public void addBone(String bone, float[] frameData, float amount) {
            // Only slot 0 is read, which is enough because clip() fills every slot of a frame
            // alike.
            value += frameData[0] * amount;
            weight += amount;
        }
    }

    private static EntityBendsData<?> wolf() {
        // Spawning on a fresh client and ticking twice gives the ticker an entry for the new id to
        // return.
        TestClient client = new TestClient();
        int id = client.spawn("wolf w 1 0 0");
        client.run("tick 2");
        return BendsTicker.get(id);
    }

    @Test
    void clipLerpsBetweenFramesAndClampsAtTheLast() {
        KeyframeClip clip = clip(0, 10, 30);
        float[] out = new float[KeyframeClip.STRIDE];
        float[] frames = clip.bones().get("b");
        // Progress 0.5 lies halfway between frame 0 (0) and frame 1 (10), giving 5.
        clip.sample(frames, 0.5F, out);
        assertEquals(5, out[0], 1e-4);
        clip.sample(frames, 1.25F, out);
        // Progress 1.25 gives 10 + 0.25 * (30 - 10) = 15. Slot 6 holds the same value as slot 0,
        // because every slot is filled alike.
        assertEquals(15, out[6], 1e-4);
        clip.sample(frames, 2.7F, out);
        assertEquals(30, out[0], 1e-4, "on the last frame the fraction changes nothing");
        clip.sample(frames, 9F, out);
        assertEquals(30, out[0], 1e-4);
        // Two frames need 2 * STRIDE floats, and 7 is odd, so it can never match and the builder
        // rejects it.
        assertThrows(IllegalArgumentException.class, () -> KeyframeClip.builder(2).bone("b", new float[7]));
    }

    @Test
    void transitionBlendsWithEasedWeightsSummingToOne() {
        EntityBendsData<?> data = wolf();
        KeyframeNode from = KeyframeNode.looping(clip(0, 0), 1);
        KeyframeNode to = KeyframeNode.looping(clip(10, 10), 1);
        // A 4-tick transition whose condition always passes, so it starts on the first update.
        from.connect(to, 4, d -> true);
        KeyframeLayer layer = new KeyframeLayer(List.of(from, to), from, null);
        Sum sum = new Sum();
        float[] seen = new float[6];
        for (int i = 0; i < seen.length; i++) {
            layer.update(data, sum, 1);
            seen[i] = sum.value;
            // On every tick the two clips' weights add up to 1.
            assertEquals(1, sum.weight, 1e-4);
        }
        // Eased in over 4 ticks: t = 0, 0.125, 0.5, 0.875, then the target alone.
        assertArrayEquals(new float[] {0, 0, 1.25F, 5, 8.75F, 10}, seen, 1e-4F, Arrays.toString(seen));
    }

    @Test
    void departingBoneFadesOutInsteadOfPilingUp() {
        EntityBendsData<?> data = wolf();
        float[] frames = new float[2 * KeyframeClip.STRIDE];
        Arrays.fill(frames, 10);
        // The bone "gone" exists only in the departing clip and holds 10 on every frame and slot.
        KeyframeNode from = KeyframeNode.looping(KeyframeClip.builder(2).bone("gone", frames).build(), 1);
        KeyframeNode to = KeyframeNode.looping(clip(0, 0), 1);
        from.connect(to, 4, d -> true);
        KeyframeLayer layer = new KeyframeLayer(List.of(from, to), from, null);
        Map<String, Float> bones = new HashMap<>();
        // The map target keeps a total per bone: resetBone sets it to 0 and addBone adds to it, so
        // a bone written by both clips sums their weighted values.
        KeyframeLayer.Target target = new KeyframeLayer.Target() {
            @Override
            public void resetBone(String bone) {
                bones.put(bone, 0F);
            }

            @Override
            public void addBone(String bone, float[] frameData, float amount) {
                bones.merge(bone, frameData[0] * amount, Float::sum);
            }
        };
        float[] seen = new float[5];
        for (int i = 0; i < seen.length; i++) {
            layer.update(data, target, 1);
            seen[i] = bones.get("gone");
        }
        // The bone only the departing clip has is weighted by 1 - t: 1, 1, 0.875, 0.5, 0.125.
        assertArrayEquals(new float[] {10, 10, 8.75F, 5, 1.25F}, seen, 1e-4F, Arrays.toString(seen));
    }

    @Test
    void onceHoldsBeforeItsLastFrameThenConnectsWhenFinished() {
        EntityBendsData<?> data = wolf();
        KeyframeNode once = KeyframeNode.once(clip(0, 1, 2, 3, 4), 1, 1.5F);
        KeyframeNode end = KeyframeNode.looping(clip(100, 100), 1);
        // With a 0-tick transition the layer cuts straight to the looping 100 clip once the ONCE
        // node finishes.
        once.connectWhenFinished(end, 0);
        KeyframeLayer layer = new KeyframeLayer(List.of(once, end), once, null);
        Sum sum = new Sum();
        float[] seen = new float[3];
        for (int i = 0; i < seen.length; i++) {
            layer.update(data, sum, 1);
            seen[i] = sum.value;
        }
        // From frame 1: 2.5, then clamped to frameCount - 2 = 3, finished, and cut to the target.
        assertArrayEquals(new float[] {1, 2.5F, 100}, seen, 1e-4F, Arrays.toString(seen));
        // Updating the node directly past its end holds progress at frameCount - 2 and marks it
        // finished.
        once.update(data, 1);
        assertEquals(3, once.progress(), 1e-4);
        assertTrue(once.isFinished());
        // start() rewinds it, which clears the finished flag.
        once.start();
        assertFalse(once.isFinished(), "restarts at its start frame");
    }

    @Test
    void movementFollowsLimbSwing() {
        EntityBendsData<?> data = wolf();
        KeyframeNode walk = KeyframeNode.movement(clip(0, 1, 2, 3, 4), 1);
        // Each pair is a limb swing and its expected frame. The cases expect 5 to land on frame 1
        // and -1 on frame 3, so progress wraps over 4 frames and negatives wrap upward.
        float[][] cases = {{3, 3}, {5, 1}, {-1, 3}};
        for (float[] swingAndFrame : cases) {
            // Dividing by 0.6662 means the node, multiplying limbSwing by that factor, gets back
            // exactly the case value.
            data.limbSwing = swingAndFrame[0] / 0.6662F;
            // A frame time of 0 means progress comes from limbSwing alone and not from ticking.
            walk.update(data, 0);
            assertEquals(swingAndFrame[1], walk.progress(), 1e-3, "limb swing frame " + swingAndFrame[0]);
        }
    }
}
