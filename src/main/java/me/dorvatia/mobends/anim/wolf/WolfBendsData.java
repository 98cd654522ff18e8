/*
 * Poses a wolf through a named set of bones instead of through model parts. A body layer walks a
 * graph of keyframe nodes, and a mouth layer alternates two nodes. Each frame, animate() updates
 * both layers. They write into the bones through resetBone and addBone, which zero a bone and then
 * add weighted samples into it. A "root" entry moves the whole model. Live head, shake and tail
 * motion is then composed on top.
 */
package me.dorvatia.mobends.anim.wolf;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.EntityBendsData;
import me.dorvatia.mobends.anim.keyframe.KeyframeClip;
import me.dorvatia.mobends.anim.keyframe.KeyframeLayer;
import me.dorvatia.mobends.anim.keyframe.KeyframeNode;
import me.dorvatia.mobends.math.Quat;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.wolf.Wolf;

/**
 * Keyframe animation for wolves. The wolf is the target of two {@link KeyframeLayer}s.
 *
 * <p>The body layer walks a small graph of clips (idle, walking, sitting down,
 * sitting, standing up); the mouth layer alternates between a closed mouth and
 * panting, affecting only the tongue and mouth bones.
 *
 * <p>Layered on top: head look, head tilt, shake roll and tail angle.
 */
public final class WolfBendsData extends EntityBendsData<Wolf> implements KeyframeLayer.Target {

    /** Name of the root pseudo-bone, as referenced by the clips. */
    private static final String ROOT = "root";

    /**
     * Holds one bone's rest position, its keyframed offset and its rotation. The offset and
     * rotation are rebuilt every frame by the keyframe layers and applyLiveMotion.
     */
    public static final class Bone {
        public final float restX;
        public final float restY;
        public final float restZ;
        public float offsetX;
        public float offsetY;
        public float offsetZ;
        public final Quat rotation = new Quat();

        private Bone(float restX, float restY, float restZ) {
            this.restX = restX;
            this.restY = restY;
            this.restZ = restZ;
        }

        /** Composes a rotation about the given axis onto the bone's current rotation. */
        private void localRotate(float degrees, float ax, float ay, float az) {
            // The bone's own quaternion is the output of the multiply, so rotations applied in
            // sequence accumulate in call order. Yaw, then pitch, then roll is not the same as any
            // other order.
            Quat turn = new Quat();
            turn.setFromAxisAngle(ax, ay, az, degrees * Mth.DEG_TO_RAD);
            Quat.mul(this.rotation, turn, this.rotation);
        }
    }

    /**
     * Keyed by the names the clips use. It must be declared before the bone fields, because field
     * initializers run top to bottom and bone() puts into this map.
     */
    private final Map<String, Bone> bones = new LinkedHashMap<>();
    public final Bone body = bone("body", 0.0F, 14.0F, 8.0F);
    public final Bone head = bone("head", 0.0F, -0.5F, -13.0F);
    public final Bone mane = bone("mane", 0.0F, -0.5F, -12.0F);
    public final Bone nose = bone("nose", 0.0F, 1.0F, -3.0F);
    public final Bone mouth = bone("mouth", 0.0F, 2.0F, -3.0F);
    public final Bone tongue = bone("tongue", 0.0F, 2.0F, -3.0F);
    public final Bone leftEar = bone("leftEar", -2.0F, -3.0F, -1.0F);
    public final Bone rightEar = bone("rightEar", 2.0F, -3.0F, -1.0F);
    /**
     * Indexed 0 to 3, in the order of the names leg1 to leg4. foreLegs follows the same order.
     */
    public final Bone[] legs = {
            bone("leg1", -2.0F, 3.0F, -1.0F),
            bone("leg2", 2.0F, 3.0F, -1.0F),
            bone("leg3", -2.0F, 3.0F, -12.0F),
            bone("leg4", 2.0F, 3.0F, -12.0F),
    };
    public final Bone[] foreLegs = {
            bone("foreLeg1", 0.0F, 4.0F, -1.0F),
            bone("foreLeg2", 0.0F, 4.0F, -1.0F),
            bone("foreLeg3", 0.0F, 4.0F, 1.0F),
            bone("foreLeg4", 0.0F, 4.0F, 1.0F),
    };
    public final Bone tail = bone("tail", 0.0F, -3.0F, 0.0F);

    private final KeyframeLayer bodyLayer;
    private final KeyframeLayer mouthLayer;

    /**
     * Accumulated from "root" samples. It is copied to globalOffset only in frames where a layer
     * reset the root.
     */
    private float rootX;
    private float rootY;
    private float rootZ;
    private boolean rootPosed;
    /**
     * Stays false until the first animate() call completes.
     */
    private boolean handled;

    public WolfBendsData(Wolf wolf) {
        super(wolf);

        KeyframeClip idle = WolfIdleClip.create();
        KeyframeClip walking = WolfWalkingClip.create();
        KeyframeClip sittingDown = WolfSittingDownClip.create();
        KeyframeClip sitting = WolfSittingClip.create();
        KeyframeClip standingUp = WolfStandingUpClip.create();
        KeyframeClip breathing = WolfBreathingClip.create();

        KeyframeNode idleNode = KeyframeNode.looping(idle, 1.0F);
        KeyframeNode walkingNode = KeyframeNode.movement(walking, 4.0F);
        KeyframeNode sittingDownNode = KeyframeNode.once(sittingDown, 6, 2.0F);
        KeyframeNode sittingNode = KeyframeNode.looping(sitting, 1.0F);
        KeyframeNode standingUpNode = KeyframeNode.once(standingUp, 4, 2.0F);

        // Idle goes to walking once the wolf moves horizontally, and to sitting down when the
        // entity is in its sitting pose. Walking returns to idle when the wolf is still.
        idleNode.connect(walkingNode, 4.0F, data -> !data.isStillHorizontally())
                .connect(sittingDownNode, 3.0F, data -> this.isSitting());
        walkingNode.connect(idleNode, 4.0F, EntityBendsData::isStillHorizontally)
                .connect(sittingDownNode, 1.0F, data -> this.isSitting());
        // Sitting down and standing up are one-shot nodes. They move on only when their clip
        // finishes: sitting down leads to the looping sitting node, and standing up leads back to
        // idle.
        sittingDownNode.connectWhenFinished(sittingNode, 1.0F);
        sittingNode.connect(standingUpNode, 1.0F, data -> !this.isSitting());
        standingUpNode.connectWhenFinished(idleNode, 1.0F);

        this.bodyLayer = new KeyframeLayer(
                List.of(idleNode, walkingNode, sittingDownNode, sittingNode, standingUpNode),
                idleNode, null);

        // Reuses the idle clip for the closed mouth. The mouth layer is limited to the tongue and
        // mouth bones, and it switches with connectAfterTicks using 80 and 50.
        KeyframeNode mouthClosed = KeyframeNode.looping(idle, 1.0F);
        KeyframeNode panting = KeyframeNode.looping(breathing, 1.2F);
        mouthClosed.connectAfterTicks(panting, 4.0F, 80.0F);
        panting.connectAfterTicks(mouthClosed, 4.0F, 50.0F);

        this.mouthLayer = new KeyframeLayer(List.of(mouthClosed, panting),
                mouthClosed, Set.of("tongue", "mouth"));
    }

    /**
     * Registers the bone under its clip name. A repeated name would replace the earlier map entry,
     * and the earlier Bone would no longer receive samples.
     */
    private Bone bone(String name, float x, float y, float z) {
        Bone bone = new Bone(x, y, z);
        this.bones.put(name, bone);
        return bone;
    }

    public boolean isSitting() {
        return this.entity.isInSittingPose();
    }

    @Override
    public boolean isPoseHandled() {
        return this.handled;
    }

    @Override
    protected void updateParts(float ticksPerFrame) {
        // Wolves are posed through their bones in animate().
    }

    @Override
    protected void animate() {
        float deltaTime = BendsTicker.ticksPerFrame;
        // Cleared first, so a frame whose layers never reset the root leaves globalOffset
        // unchanged.
        this.rootPosed = false;
        this.bodyLayer.update(this, this, deltaTime);
        this.mouthLayer.update(this, this, deltaTime);

        if (this.rootPosed) {
            this.globalOffset.set(this.rootX, this.rootY, this.rootZ);
        }
        // The other offsets and rotations are reset every frame; only the root is driven by the
        // clips.
        this.localOffset.set(0.0F, 0.0F, 0.0F);
        this.centerRotation.identity();
        this.renderRotation.identity();

        // Runs after both layers because localRotate composes onto the rotations the keyframes
        // just wrote.
        applyLiveMotion();

        this.handled = true;
    }

    /** Layers the motion that keeps reacting to the world on top of the keyframed pose. */
    private void applyLiveMotion() {
        float partial = BendsTicker.partialTicks;
        float age = this.entity.tickCount + partial;

        float lift = this.entity.getHeadRollAngle(partial);
        // Head offsets are zeroed, which discards any keyframed head offset.
        this.head.offsetZ = 0.0F;
        this.head.offsetY = 0.0F;
        this.head.offsetX = 0.0F;
        // headYaw and headPitch are passed straight in as degrees. The roll comes from
        // getHeadRollAngle plus the shake roll, both in radians, so it is converted first.
        this.head.localRotate(this.headYaw, 0.0F, 1.0F, 0.0F);
        this.head.localRotate(this.headPitch, 1.0F, 0.0F, 0.0F);
        this.head.localRotate((lift + bodyRoll(partial, 0.0F)) * Mth.RAD_TO_DEG, 0.0F, 0.0F, 1.0F);

        // The mane and tail use negative offsets, so their roll lags behind the head's during a
        // shake.
        this.mane.localRotate(bodyRoll(partial, -0.08F) * Mth.RAD_TO_DEG, 0.0F, 0.0F, 1.0F);
        this.tail.localRotate(bodyRoll(partial, -0.2F) * Mth.RAD_TO_DEG, 0.0F, 0.0F, 1.0F);
        // The tail also wobbles with sin of the entity age, scaled by the head roll. It is still
        // whenever the head roll is zero.
        this.tail.localRotate(lift * Mth.sin(age) * 20.0F, 0.0F, 0.0F, 1.0F);

        // Tail angle from the entity, offset by 90 degrees.
        this.tail.localRotate(this.entity.getTailAngle() * Mth.RAD_TO_DEG - 90.0F, 1.0F, 0.0F, 0.0F);
    }

    /** Damped rocking roll while the wolf shakes, delayed by the given offset. */
    private float bodyRoll(float partial, float offset) {
        // Example: shake 0.9 with offset 0 gives stride 0.5. Then arc = sin(0.5π) = 1 and
        // sin(5.5π) = −1, so the roll is −0.15π, about −0.47 rad or −27°. A shake of 0 gives
        // stride 0 and no roll.
        float stride = Mth.clamp((this.entity.getShakeAnim(partial) + offset) / 1.8F, 0.0F, 1.0F);
        float arc = Mth.sin(stride * Mth.PI);
        return arc * Mth.sin(stride * Mth.PI * 11.0F) * 0.15F * Mth.PI;
    }

    // KeyframeLayer.Target.

    @Override
    public void resetBone(String bone) {
        // Called for "root" before its samples arrive. It zeroes the sum and records that the root
        // was posed this frame.
        if (ROOT.equals(bone)) {
            this.rootX = this.rootY = this.rootZ = 0.0F;
            this.rootPosed = true;
            return;
        }
        // Names that are not in the map are ignored, here and in addBone.
        Bone target = this.bones.get(bone);
        if (target != null) {
            // Cleared to zero so weighted samples can be summed into it.
            target.rotation.set(0, 0, 0, 0);
            target.offsetX = target.offsetY = target.offsetZ = 0.0F;
        }
    }

    @Override
    public void addBone(String bone, float[] sample, float weight) {
        // The root uses only the first three sample values.
        if (ROOT.equals(bone)) {
            this.rootX += sample[0] * weight;
            this.rootY += sample[1] * weight;
            this.rootZ += sample[2] * weight;
            return;
        }
        Bone target = this.bones.get(bone);
        if (target == null) {
            return;
        }
        // The offset samples are subtracted, while the rotation values 3 to 6 are added
        // component-wise as x, y, z, w. Example: two samples with w = 1 and weights 0.25 and 0.75
        // sum to w = 1.
        target.offsetX -= sample[0] * weight;
        target.offsetY -= sample[1] * weight;
        target.offsetZ -= sample[2] * weight;
        target.rotation.set(
                target.rotation.x + sample[3] * weight,
                target.rotation.y + sample[4] * weight,
                target.rotation.z + sample[5] * weight,
                target.rotation.w + sample[6] * weight);
    }
}
