package me.dorvatia.mobends.anim.keyframe;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of bone keyframes: {@code frameCount} keyframes, and for each bone a flat
 * float array of {@value #STRIDE} values per keyframe, packed frame-by-frame so
 * {@link #sample} can lerp without allocating.
 */
public final class KeyframeClip {

	/** Number of values stored per keyframe. */
	public static final int STRIDE = 7;

	private final int frameCount;
	private final Map<String, float[]> bones;

	private KeyframeClip(int frameCount, Map<String, float[]> bones) {
		this.frameCount = frameCount;
		this.bones = Collections.unmodifiableMap(bones);
	}

	public static Builder builder(int frameCount) {
		return new Builder(frameCount);
	}

	public int frameCount() { return frameCount; }

	public Map<String, float[]> bones() { return bones; }

	/** Lerps a bone's keyframe data at a (clamped) continuous frame into {@code out}. */
	public void sample(float[] frames, float progress, float[] out) {
		// frameCount must be at least 1; with 0 the clamp bounds invert and Math.clamp throws. The
		// same output buffer is overwritten on every call.
		int a = Math.clamp((int) progress, 0, this.frameCount - 1);
		// On the last keyframe b equals a, so any fractional part leaves the value unchanged. For
		// example, progress 9.4 with 10 frames yields frame 9.
		int b = Math.min(a + 1, this.frameCount - 1);
		float tween = progress - (int) progress;
		// Values for one keyframe are contiguous, so keyframe 3 starts at index 21.
		int offsetA = a * STRIDE, offsetB = b * STRIDE;
		for (int i = 0; i < STRIDE; i++) {
			out[i] = frames[offsetA + i] + (frames[offsetB + i] - frames[offsetA + i]) * tween;
		}
	}

	public static final class Builder {
		private final int frameCount;
		private final Map<String, float[]> bones = new LinkedHashMap<>();

		private Builder(int frameCount) {
			this.frameCount = frameCount;
		}

		public Builder bone(String name, float[] frames) {
			// Each bone must carry exactly STRIDE values per keyframe. With 10 frames that is 70
			// floats.
			if (frames.length != this.frameCount * STRIDE) {
				throw new IllegalArgumentException("Bone " + name + " has " + frames.length
						+ " values, expected " + (this.frameCount * STRIDE));
			}
			// The array is kept as given, so the caller must not mutate it later. A repeated name
			// replaces the earlier bone.
			this.bones.put(name, frames);
			return this;
		}

		public KeyframeClip build() {
			return new KeyframeClip(this.frameCount, this.bones);
		}
	}
}
