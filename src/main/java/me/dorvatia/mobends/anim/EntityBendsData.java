package me.dorvatia.mobends.anim;

import me.dorvatia.mobends.math.SmoothOrient;
import me.dorvatia.mobends.math.SmoothVec3;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Per-entity animation state. Holds raw sampled values plus mutable smooth
 * parts that {@link AnimBit}s write into.
 *
 * <p>
 * {@link #updateRender()} runs the same per-frame sequence for every subclass
 * regardless of pose handling.
 */
public abstract class EntityBendsData<E extends LivingEntity> {

    /** Squared horizontal motion below this counts as standing still. */
    private static final double STILL_DEAD_ZONE = 0.0025D;
    /**
     * Minimum share of the horizontal momentum that must be sideways to count as
     * strafing (0.5 corresponds to 30 degrees off the look direction).
     */
    private static final double STRAFING_SINE = 0.5D;

    /** The entity backing this state. */
    protected final E entity;

    // ----- Mutable smooth parts the bits write into -----
    public final SmoothVec3 globalOffset = new SmoothVec3();
    public final SmoothVec3 localOffset = new SmoothVec3();
    public final SmoothOrient renderRotation = new SmoothOrient();
    public final SmoothOrient centerRotation = new SmoothOrient();

    // ----- Raw samples re-read from the entity each render frame -----
    public float limbSwing;
    public float limbSwingAmount;
    public float swingProgress;
    /** Head yaw relative to the body, wrapped to +/-180. */
    public float headYaw;
    public float headPitch;

    /** Last known position (advanced one sim-tick at a time by {@link #updateClient()}). */
    private double positionX;
    private double positionY;
    private double positionZ;

    /** Previous / current movement vector, updated once per sim tick. */
    protected double motionX;
    protected double motionY;
    protected double motionZ;
    protected double prevMotionX;
    protected double prevMotionY;
    protected double prevMotionZ;

    /**
     * Starts grounded with all three timers at 100 so a new entity reads as long settled. It also
     * passes the ticksInAir > 2 jump gate at once.
     */
    private boolean onGround = true;
    private float ticksInAir = 100.0F;
    private float ticksAfterTouchdown = 100.0F;
    private float ticksFalling = 100.0F;

    /** The most recent client tick this entity was on screen. */
    private int lastSeenTick;

    protected EntityBendsData(E entity) {
        this.entity = entity;
        this.positionX = entity.getX();
        this.positionY = entity.getY();
        this.positionZ = entity.getZ();
        // A positive starting motionY keeps the first tick from counting as a jump (prevMotionY
        // must be <= 0). It also keeps the stair rule in calcOnGround from applying until real
        // motion is sampled.
        this.prevMotionY = 1.0D;
        this.motionY = 1.0D;
    }

    public E getEntity() {
        return entity;
    }

    /**
     * Whether this entity's pose is fully handled by its bits this frame. When
     * {@code false}, rendering defers to vanilla.
     */
    public abstract boolean isPoseHandled();

    /** Runs the armature animators to produce this frame's pose. */
    protected abstract void animate();

    /** Updates each animated part from the raw samples (subclass-specific). */
    protected abstract void updateParts(float ticksPerFrame);

    /** Optional per-frame timer hook for subclass-specific timers. Default no-op. */
    protected void updateTimers(float ticksPerFrame) {
    }

    /**
     * Fixed-interval simulation tick: advances the motion vectors and the
     * last-known position.
     */
    public void updateClient() {
        // Order matters: save the previous motion, then take the delta against the old position,
        // and only then overwrite the position. If the position is updated first, every motion
        // value reads zero.
        prevMotionX = motionX;
        prevMotionY = motionY;
        prevMotionZ = motionZ;

        motionX = entity.getX() - positionX;
        motionY = entity.getY() - positionY;
        motionZ = entity.getZ() - positionZ;

        positionX = entity.getX();
        positionY = entity.getY();
        positionZ = entity.getZ();

        // Landing / liftoff detection.
        boolean groundedNow = calcOnGround();
        // Touchdown is handled before liftoff, so a jump detected on a grounded tick fires both
        // hooks and ends airborne.
        if (groundedNow && !onGround) {
            onTouchdown();
            onGround = true;
        }
        // A jump is a sharp upward change from a non-rising tick, for example prevMotionY -0.08 to
        // motionY 0.42 (delta 0.5 > 0.4). ticksInAir only grows while airborne and resets on
        // liftoff. So a second jump needs more than 2 ticks of airtime since the last liftoff.
        boolean justJumped = prevMotionY <= 0.0D && motionY - prevMotionY > 0.4D && ticksInAir > 2.0F;
        if ((!groundedNow && onGround) || justJumped) {
            onLiftoff();
            onGround = false;
        }
    }

    /** Landing hook — resets the touchdown and falling timers. Subclasses may extend. */
    protected void onTouchdown() {
        ticksAfterTouchdown = 0;
        ticksFalling = 0;
    }

    /** Leaving-the-ground hook — resets the airtime counter. Subclasses may extend. */
    protected void onLiftoff() {
        ticksInAir = 0;
    }

    /**
     * Per-frame render update: samples the entity, ticks timers, advances smooth
     * parts, then re-runs the animators (with a per-frame offset clamp). Every
     * subclass uses this same sequence regardless of {@link #isPoseHandled()}.
     */
    public void updateRender() {
        float partialTicks = BendsTicker.partialTicks;
        float ticksPerFrame = BendsTicker.ticksPerFrame;

        sampleVanillaInputs(partialTicks);

        // Update timers, then smoothly advance all transition parameters toward
        // their targets. The keyframe animators below then compute those targets.
        if (isOnGround()) {
            // Timers advance per render frame in ticks, while onGround changes only in
            // updateClient.
            ticksAfterTouchdown += ticksPerFrame;
        } else {
            ticksInAir += ticksPerFrame;
            // Only descent accumulates: any non-negative motionY while airborne resets the fall
            // timer to 0.
            ticksFalling = motionY < 0.0D ? ticksFalling + ticksPerFrame : 0;
        }
        // Timers run before updateParts so parts see this frame's timer values.
        updateTimers(ticksPerFrame);
        updateParts(ticksPerFrame);

        globalOffset.update(ticksPerFrame);
        localOffset.update(ticksPerFrame);
        renderRotation.update(ticksPerFrame);
        centerRotation.update(ticksPerFrame);

        // Re-run the animation, then cap how far the offsets may move from last
        // frame so large pose changes do not snap visibly.
        SmoothVec3 lastGlobal = new SmoothVec3(globalOffset);
        SmoothVec3 lastLocal = new SmoothVec3(localOffset);
        animate();
        globalOffset.limitDistanceTo(lastGlobal, 10);
        localOffset.limitDistanceTo(lastLocal, 10);
    }

    /** Re-reads the vanilla limb-swing / swing samples for the current frame. */
    protected void sampleVanillaInputs(float partialTicks) {
        this.limbSwing = entity.walkAnimation.position(partialTicks);
        this.limbSwingAmount = entity.walkAnimation.speed(partialTicks);
        this.swingProgress = entity.getSwingAnimation(partialTicks);

        // rotLerp blends along the short way round the 360 wrap.
        float bodyRot = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        float headRot = Mth.rotLerp(partialTicks, entity.yHeadRotO, entity.yHeadRot);
        // Wrapping keeps the relative yaw small across the seam: body 170 and head -170 give 20,
        // not -340.
        this.headYaw = Mth.wrapDegrees(headRot - bodyRot);
        this.headPitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
    }

    // ===== Last-seen stamp =====

    /** Records that this entity was rendered on {@code clientTickCount}. */
    public void markSeen(int clientTickCount) {
        this.lastSeenTick = clientTickCount;
    }

    public int getLastSeenTick() {
        return lastSeenTick;
    }

    // ===== Momentum / movement helpers =====

    public double getMotionY() {
        return motionY;
    }

    public double getPrevMotionY() {
        return prevMotionY;
    }

    /** Vertical motion interpolated across the sim-tick for smooth reads. */
    public double getInterpolatedMotionY() {
        return interpolate(prevMotionY, motionY);
    }

    /** Full 3D speed, interpolated across the sim-tick. */
    public double getInterpolatedMotionMagnitude() {
        return interpolate(length(prevMotionX, prevMotionY, prevMotionZ),
                length(motionX, motionY, motionZ));
    }

    /** Horizontal-only speed, interpolated across the sim-tick. */
    public double getInterpolatedXZMotionMagnitude() {
        return interpolate(length(prevMotionX, 0D, prevMotionZ), length(motionX, 0D, motionZ));
    }

    public double getMotionMagnitude() {
        return length(motionX, motionY, motionZ);
    }

    public double getForwardMomentum() {
        // Returns 0 inside the dead zone, so standing jitter yields no momentum.
        if (isStillHorizontally()) return 0D;
        Vec3 forward = horizontalLook();
        // Dot product with the unit horizontal look. Positive means moving the way the entity
        // faces.
        return forward.x * motionX + forward.z * motionZ;
    }

    public double getSidewaysMomentum() {
        if (isStillHorizontally()) return 0D;
        Vec3 forward = horizontalLook();
        // Component along the look turned 90 degrees, (-z, x). For look +Z that axis is -X.
        return -forward.z * motionX + forward.x * motionZ;
    }

    public boolean isStrafing() {
        double forward = getForwardMomentum();
        double side = getSidewaysMomentum();
        double mag = Math.sqrt(forward * forward + side * side);
        // Strafing when the sideways share is at least sin 30°. Example: forward 0.1, side 0.06
        // gives magnitude 0.117, and 0.06 >= 0.058, so it counts as strafing. The mag > 0 check
        // excludes standing still.
        return mag > 0 && Math.abs(side) >= mag * STRAFING_SINE;
    }

    /** Unit horizontal look direction from the client's current look angle; +Z when looking straight up or down. */
    private Vec3 horizontalLook() {
        Vec3 look = entity.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0D, look.z);
        // The cutoff avoids normalizing a near-zero vector when looking straight up or down.
        return horizontal.lengthSqr() < 1.0E-7D ? new Vec3(0D, 0D, 1D) : horizontal.normalize();
    }

    private static double length(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** One tick of motion, blended across the frame's partial-tick for smooth reads. */
    protected static double interpolate(double prev, double cur) {
        // Example: prev 0, cur 0.4, partialTicks 0.25 gives 0.1.
        return prev + (cur - prev) * BendsTicker.partialTicks;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public float getTicksInAir() {
        return ticksInAir;
    }

    public float getTicksAfterTouchdown() {
        return ticksAfterTouchdown;
    }

    public float getTicksFalling() {
        return ticksFalling;
    }

    public boolean isStillHorizontally() {
        // 0.0025 is 0.05 squared, so horizontal speed under 0.05 blocks per tick counts as still.
        return motionX * motionX + motionZ * motionZ < STILL_DEAD_ZONE;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionZ() {
        return positionZ;
    }

    private boolean calcOnGround() {
        Level level = entity.level();
        BlockPos blockPos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());

        // Treat stairs as ground while not rising.
        if (motionY <= 0 && (level.getBlockState(blockPos).getBlock() instanceof StairBlock
                || level.getBlockState(blockPos.below()).getBlock() instanceof StairBlock)) {
            return true;
        }

        // General check: nudge the bounding box down and test for collision.
        AABB box = entity.getBoundingBox().move(0, -0.125D, 0);
        return !level.noCollision(entity, box);
    }
}
