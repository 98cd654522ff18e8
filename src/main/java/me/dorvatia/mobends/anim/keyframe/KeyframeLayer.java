package me.dorvatia.mobends.anim.keyframe;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.dorvatia.mobends.anim.EntityBendsData;
import me.dorvatia.mobends.anim.Tween;

import org.jetbrains.annotations.Nullable;

/**
 * Runs a {@link KeyframeNode} graph and writes its animation onto a {@link Target},
 * optionally only over a bone mask. A {@code null} mask affects all bones.
 */
public final class KeyframeLayer {

	/** Where sampled bones are written each tick. */
	public interface Target {
		void resetBone(String bone);
		void addBone(String bone, float[] frameData, float amount);
	}

	private final List<KeyframeNode> nodes;
	@Nullable
	private final Set<String> mask;
	/**
	 * Reused for every bone, so a Target must consume frameData inside addBone before the next
	 * call overwrites it.
	 */
	private final float[] sample = new float[KeyframeClip.STRIDE];

	private KeyframeNode currentNode;
	@Nullable
	private KeyframeNode previousNode;
	private float transitionProgress;
	private float transitionDuration;
	private boolean started;

	public KeyframeLayer(List<KeyframeNode> nodes, KeyframeNode entryNode, @Nullable Set<String> mask) {
		this.nodes = nodes;
		this.currentNode = entryNode;
		this.mask = mask;
	}

	public void update(EntityBendsData<?> data, Target target, float deltaTime) {
		// The entry node starts on the first update rather than in the constructor, so its start
		// tick is the tick of that first update.
		if (!this.started) {
			this.currentNode.start();
			this.started = true;
		}
		KeyframeClip clip = this.currentNode.clip;
		// The current clip's bones, and while blending the departing clip's too, are reset before
		// the weighted adds, and only those the mask allows.
		for (String bone : clip.bones().keySet()) if (isAffected(bone)) target.resetBone(bone);
		if (this.previousNode != null) for (String bone : this.previousNode.clip.bones().keySet()) if (isAffected(bone)) target.resetBone(bone);

		// Blend the departing pose out and the current pose in over the transition.
		if (this.previousNode != null) {
			// t is taken before the progress advances, so the first blended update starts the
			// transition from progress 0.
			float t = (float) Tween.easeInOut(this.transitionProgress / this.transitionDuration, 2.0f);
			apply(target, this.previousNode.clip, this.previousNode.progress(), 1.0f - t);
			apply(target, clip, this.currentNode.progress(), t);
			this.transitionProgress += deltaTime;
			if (this.transitionProgress >= this.transitionDuration) this.previousNode = null;
		} else {
			// The pose is written from the progress of the previous update. Nodes advance
			// afterwards, so the pose lags by one update.
			apply(target, clip, this.currentNode.progress(), 1.0f);
		}

		// Every node advances, not only the current one, so a departing node keeps moving while it
		// fades out.
		for (KeyframeNode node : this.nodes) node.update(data, deltaTime);

		for (KeyframeNode.Connection connection : this.currentNode.connections) {
			if (connection.condition().test(data)) {
				this.transitionDuration = connection.transitionTicks();
				// A zero duration skips the blend. Otherwise the easing input above would be 0/0.
				if (this.transitionDuration == 0.0f) {
					this.previousNode = null;   // instant cut
				} else {
					this.previousNode = this.currentNode;
					this.transitionProgress = 0.0f;
				}
				this.currentNode = connection.target();
				// The target restarts even if it is already current. Only the first passing
				// connection is taken.
				this.currentNode.start();
				break;
			}
		}
	}

	private void apply(Target target, KeyframeClip clip, float progress, float amount) {
		for (Map.Entry<String, float[]> bone : clip.bones().entrySet()) {
			if (!isAffected(bone.getKey())) continue;
			clip.sample(bone.getValue(), progress, this.sample);
			target.addBone(bone.getKey(), this.sample, amount);
		}
	}

	private boolean isAffected(String bone) {
		return this.mask == null || this.mask.contains(bone);
	}
}
