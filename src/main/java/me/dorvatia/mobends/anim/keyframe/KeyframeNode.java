package me.dorvatia.mobends.anim.keyframe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.EntityBendsData;

/**
 * One state in a node-and-edge animation graph built on {@link KeyframeClip}s.
 *
 * <p>Nodes hold a clip plus how it plays ({@link Playback}) and the edges out of it;
 * {@link KeyframeLayer} walks the graph. Connections resolve in insertion order.
 *
 * <p><b>MOVEMENT</b> nodes progress with the entity's limb swing instead of time.
 */
public final class KeyframeNode {

	/**
	 * LOOP and ONCE advance by playbackSpeed × deltaTime each update. MOVEMENT ignores time.
	 */
	private enum Playback { LOOP, ONCE, MOVEMENT }

	record Connection(KeyframeNode target, float transitionTicks, Predicate<EntityBendsData<?>> condition) {}

	final KeyframeClip clip;
	final List<Connection> connections = new ArrayList<>();
	private final Playback playback;
	private final int startFrame;
	private final float playbackSpeed;

	private float progress;
	private float startTicks;

	private KeyframeNode(KeyframeClip clip, Playback playback, int startFrame, float playbackSpeed) {
		this.clip = clip;
		this.playback = playback;
		this.startFrame = startFrame;
		this.playbackSpeed = playbackSpeed;
		// Set here as well as in start() so a node reads startFrame even before it is first
		// entered.
		this.progress = startFrame;
	}

	/** Loops forever; {@code playbackSpeed} is frames per tick. */
	public static KeyframeNode looping(KeyframeClip clip, float playbackSpeed) {
		return new KeyframeNode(clip, Playback.LOOP, 0, playbackSpeed);
	}

	/** Plays from {@code startFrame} to the second-to-last frame, then holds. */
	public static KeyframeNode once(KeyframeClip clip, int startFrame, float playbackSpeed) {
		return new KeyframeNode(clip, Playback.ONCE, startFrame, playbackSpeed);
	}

	/** Progress follows the entity's limb swing, scaled by {@code playbackSpeed}. */
	public static KeyframeNode movement(KeyframeClip clip, float playbackSpeed) {
		return new KeyframeNode(clip, Playback.MOVEMENT, 0, playbackSpeed);
	}

	/**
	 * Adds an edge out of this node. {@code condition} is checked every update; the
	 * first passing edge wins ({@code transitionTicks} 0 = instant cut).
	 */
	public KeyframeNode connect(KeyframeNode target, float transitionTicks, Predicate<EntityBendsData<?>> condition) {
		this.connections.add(new Connection(target, transitionTicks, condition));
		return this;
	}

	/** Convenience: transitions to {@code target} when this node's {@link Playback#ONCE} clip finishes. */
	public KeyframeNode connectWhenFinished(KeyframeNode target, float transitionTicks) {
		return connect(target, transitionTicks, data -> isFinished());
	}

	/** Transitions once this node has been active for more than {@code ticks}. */
	public KeyframeNode connectAfterTicks(KeyframeNode target, float transitionTicks, float ticks) {
		// startTicks is read when the condition is tested, so it counts from the node's most
		// recent start(). The comparison is strict.
		return connect(target, transitionTicks, data -> BendsTicker.getTicks() > this.startTicks + ticks);
	}

	void start() {
		this.progress = this.startFrame;
		this.startTicks = BendsTicker.getTicks();
	}

	void update(EntityBendsData<?> data, float deltaTime) {
		// Progress stays in [0, frameCount - 1), so sampling at a and a + 1 never runs past the
		// last keyframe. This needs at least two frames.
		int loopLength = this.clip.frameCount() - 1;
		switch (this.playback) {
			case LOOP -> {
				this.progress += this.playbackSpeed * deltaTime;
				while (this.progress >= loopLength) this.progress -= loopLength;
			}
			case ONCE -> {
				float last = this.clip.frameCount() - 2;
				// The clamp lands progress exactly on last so isFinished turns true. With 10
				// frames, last is 8, and 7.8 + 0.5 becomes 8. A startFrame at or past last never
				// moves.
				if (this.progress < last) this.progress = Math.min(this.progress + this.playbackSpeed * deltaTime, last);
			}
			case MOVEMENT -> {
				float frame = this.playbackSpeed * data.limbSwing * 0.6662f;
				// Java's % keeps the dividend's sign, so the second modulo folds negatives back
				// into range. With loopLength 8, -3 gives (-3 + 8) % 8 = 5.
				this.progress = ((frame % loopLength) + loopLength) % loopLength;
			}
		}
	}

	boolean isFinished() {
		return this.playback == Playback.ONCE && this.progress >= this.clip.frameCount() - 2;
	}

	float progress() {
		return this.progress;
	}
}
