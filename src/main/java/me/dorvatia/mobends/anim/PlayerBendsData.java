package me.dorvatia.mobends.anim;

import java.util.List;

import me.dorvatia.client.mixin.FireworkRocketEntityAccessor;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Per-player animation state. Adds climbing + ladder-ledge detection (via
 * {@link BlockTags#CLIMBABLE}), the cape part and its wave state, the elytra
 * rocket boost weight, and sprint-jump leg alternation over the biped parts.
 */
public final class PlayerBendsData extends BipedBendsData<AbstractClientPlayer> {

    /**
     * Each player's data owns its own animator, so layer and bit state is never shared between
     * players.
     */
    private final PlayerAnimator animator = new PlayerAnimator();

    /** The cape part — allocated here, authored by the cape bit. */
    public final BendsPart cape = new BendsPart(body);
    /** Procedural cape wave phase and its speed, plus bend and lateral values. */
    private float capeWavePhase;
    private float capeWaveSpeed;
    private float capeBend = 1F;
    private float capeLateral;
    /** Eased 0-1 blend weight for the elytra rocket boost. */
    private float rocketBoost;

    private boolean climbing;
    private float climbingCycle;
    private boolean sprintJumpLeg;
    private boolean sprintJumpLegSwitched;

    public PlayerBendsData(AbstractClientPlayer player) {
        super(player);
        cape.setPosition(0F, -12F, 0F);
    }

    public AbstractClientPlayer getPlayer() {
        return entity;
    }

    @Override
    public boolean isPoseHandled() {
        return animator.isHandled();
    }

    @Override
    protected void animate() {
        animator.perform(this);
    }

    @Override
    public void updateClient() {
        // super runs first so motionY and onGround are current when climbing is tested.
        super.updateClient();

        // Climbing check + cycle accumulation.
        if (calcClimbing()) {
            // The cycle follows vertical travel, scaled by 2.6. Climbing 0.2 per tick adds 0.52,
            // and descending winds it back.
            this.climbingCycle += (float) this.motionY * 2.6F;
            this.climbing = true;
        } else {
            this.climbing = false;
        }
    }

    @Override
    protected void onLiftoff() {
        super.onLiftoff();
        // First leg of a new jump.
        if (!sprintJumpLegSwitched) {
            this.sprintJumpLeg = !this.sprintJumpLeg;
            sprintJumpLegSwitched = true;
        }
    }

    @Override
    protected void updateTimers(float ticksPerFrame) {
        super.updateTimers(ticksPerFrame);
        // Runs per frame but reads motionY from the last sim tick. A fall re-arms the flip, and
        // the next rise flips the leg again.
        if (motionY < 0) {
            sprintJumpLegSwitched = false;
        }
        // Switch legs again once rising after a fall.
        if (!sprintJumpLegSwitched && motionY > 0) {
            this.sprintJumpLeg = !this.sprintJumpLeg;
            sprintJumpLegSwitched = true;
        }

        capeWavePhase += capeWaveSpeed * ticksPerFrame;
        // Keep the phase bounded.
        if (capeWavePhase > 380F) capeWavePhase -= 380F;

        // Ease the rocket boost weight toward its target, rising faster than it falls.
        float rocketTarget = isRocketBoosting() ? 1F : 0F;
        // Rising at 0.3 per tick reaches full weight in about 3.3 ticks. Falling at 0.12 takes
        // about 8.3 ticks.
        float rocketRate = rocketTarget > rocketBoost ? 0.3F : 0.12F;
        rocketBoost = Mth.approach(rocketBoost, rocketTarget, rocketRate * ticksPerFrame);
    }

    @Override
    protected void updateParts(float ticksPerFrame) {
        super.updateParts(ticksPerFrame);
        cape.update(ticksPerFrame);
    }

    /** Procedural cape-wave phase, accumulated at the wave speed and wrapped at 380 (see {@link #setCapeWaveSpeed}). */
    public float getCapeWavePhase() {
        return capeWavePhase;
    }

    /** Eased 0-1 blend weight for the elytra rocket boost. */
    public float getRocketBoost() {
        return rocketBoost;
    }

    /** True while fall-flying with a {@link FireworkRocketEntity} attached to this player. */
    private boolean isRocketBoosting() {
        if (!entity.isFallFlying()) return false;
        List<FireworkRocketEntity> rockets =
                entity.level().getEntitiesOfClass(FireworkRocketEntity.class,
                entity.getBoundingBox().inflate(2D));
        for (FireworkRocketEntity rocket : rockets) {
            if (((FireworkRocketEntityAccessor) rocket).mobends$attachedToEntity() == entity) {
                return true;
            }
        }
        return false;
    }

    // ===== Cape wave state =====

    /** Wave speed used to advance the cape wave phase. */
    public void setCapeWaveSpeed(float speed) {
        this.capeWaveSpeed = speed;
    }

    /** Cape bend weight. */
    public float getCapeBend() {
        return capeBend;
    }

    /** @see #getCapeBend */
    public void setCapeBend(float bend) {
        this.capeBend = bend;
    }

    /** Cape lateral value. */
    public float getCapeLateral() {
        return capeLateral;
    }

    /** @see #getCapeLateral */
    public void setCapeLateral(float lateral) {
        this.capeLateral = lateral;
    }

    @Override
    public boolean isClimbing() {
        return climbing;
    }

    public float getClimbingCycle() {
        return climbingCycle;
    }

    public boolean getSprintJumpLeg() {
        return sprintJumpLeg;
    }

    public boolean isFlying() {
        return entity.getAbilities().flying;
    }

    /** Climbing when on a climbable, off the ground, with a {@link BlockTags#CLIMBABLE} block at or up to two below the feet. */
    private boolean calcClimbing() {
        // Uses onGround from the tick just run, so a player standing at the foot of a ladder is
        // not climbing.
        if (entity.onClimbable() && !isOnGround()) {
            BlockPos blockPos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
            Level level = entity.level();
            return isClimbable(level.getBlockState(blockPos))
                    || isClimbable(level.getBlockState(blockPos.below()))
                    || isClimbable(level.getBlockState(blockPos.below(2)));
        }
        return false;
    }

    private static boolean isClimbable(BlockState state) {
        return state.is(BlockTags.CLIMBABLE);
    }

    /** Yaw turned to face the ladder (+180° from its facing). */
    @Override
    public float getClimbingRotation() {
        // Example: a ladder whose facing has yaw 0 gives 180.
        return getLadderFacing().toYRot() + 180F;
    }

    /** Only meaningful on ladders. */
    private Direction getLadderFacing() {
        BlockPos blockPos = BlockPos.containing(entity.getX(), entity.getY(), entity.getZ());
        Level level = entity.level();
        Direction facing = climbableFacing(level.getBlockState(blockPos));
        // Because NORTH doubles as "none", a north-facing ladder at the feet also triggers the
        // search below. The same value is returned if nothing lower is a ladder.
        if (facing == Direction.NORTH) facing = climbableFacing(level.getBlockState(blockPos.below()));
        if (facing == Direction.NORTH) facing = climbableFacing(level.getBlockState(blockPos.below(2)));
        return facing;
    }

    /** The ladder's facing; {@code NORTH} (which doubles as "no usable facing") for everything else. */
    private static Direction climbableFacing(BlockState state) {
        return state.getBlock() instanceof LadderBlock ? state.getValue(LadderBlock.FACING) : Direction.NORTH;
    }

    /** Only meaningful near a ledge. */
    public float getLedgeHeight() {
        // Y interpolated from the last tick's to the current one by partialTicks. The blocks are
        // looked up at it, and only its fractional part is used below.
        float clientY = (float) (entity.yOld + (entity.getY() - entity.yOld) * BendsTicker.partialTicks);
        BlockPos blockPos = BlockPos.containing(entity.getX(), clientY, entity.getZ());
        Level level = entity.level();
        // Height of the top climbable relative to the feet. Example at clientY 64.3: climbable
        // only at the feet gives 1.3, nothing climbable in the three blocks gives 2.3, climbable
        // two above gives -2.
        if (!isClimbable(level.getBlockState(blockPos.above(2)))) {
            if (!isClimbable(level.getBlockState(blockPos.above()))) {
                if (!isClimbable(level.getBlockState(blockPos))) {
                    return (clientY - (int) clientY) + 2F;
                }
                return (clientY - (int) clientY) + 1F;
            }
            return clientY - (int) clientY;
        }
        return -2F;
    }
}
