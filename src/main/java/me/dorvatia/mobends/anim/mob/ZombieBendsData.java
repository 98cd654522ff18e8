/*
 * Picks one of two overlay bits for each zombie and plays it on a single layer. The choice is made
 * once, at construction, from the zombie's entity id, so the same zombie keeps the same bit. A
 * separate walking state, 0 or 1, is rerolled at random on a tick countdown and exposed through a
 * getter. While the zombie rides something, the overlay layer is cleared instead of played.
 */
package me.dorvatia.mobends.anim.mob;

import java.util.Random;

import me.dorvatia.mobends.anim.AnimLayer;
import me.dorvatia.mobends.anim.bit.mob.ZombieLeanBit;
import me.dorvatia.mobends.anim.bit.mob.ZombieStumblingBit;

import net.minecraft.world.entity.monster.zombie.Zombie;

public final class ZombieBendsData extends MobBendsData<Zombie> {

    private static final int ANIMATION_SETS = 2;

    private final AnimLayer<ZombieBendsData> layerSet = new AnimLayer<>();

    private final ZombieLeanBit bitLean = new ZombieLeanBit();
    private final ZombieStumblingBit bitStumbling = new ZombieStumblingBit();

    private final Random random = new Random();
    private final int animationSet;

    private int walkingState;
    /**
     * Starts at zero, so the first updateTimers call rolls a walking state at once.
     */
    private float ticksBeforeStateChange;

    /**
     * Example for the bit choice: id 5 gives 5 * 3.61352 = 18.07, truncated to 18, and
     * floorMod(18, 2) = 0, which picks the lean bit. floorMod keeps the result in 0..1 even if the
     * product is negative.
     */
    public ZombieBendsData(Zombie zombie) {
        super(zombie);

        // Deterministic per zombie: id * 3.61352 wrapped into range.
        this.animationSet = Math.floorMod((int) (zombie.getId() * 3.61352F), ANIMATION_SETS);
    }

    public int getWalkingState() {
        return this.walkingState;
    }

    @Override
    protected void updateTimers(float ticksPerFrame) {
        super.updateTimers(ticksPerFrame);

        this.ticksBeforeStateChange -= ticksPerFrame;
        if (this.ticksBeforeStateChange <= 0) {
            this.walkingState = this.random.nextInt(2);
            // Each roll gives state 0 or 1 and schedules the next roll 80 to 99 ticks later.
            this.ticksBeforeStateChange = 80 + this.random.nextInt(20);
        }
    }

    @Override
    protected boolean performOverlays() {
        // A riding zombie gets no overlay, and the layer is emptied so nothing from an earlier
        // frame carries over.
        if (this.entity.isPassenger()) {
            this.layerSet.clearAnimation();
            return true;
        }

        this.layerSet.playOrContinueBit(this.animationSet == 0
                ? this.bitLean : this.bitStumbling, this);
        this.layerSet.perform(this);
        return true;
    }

    @Override
    protected void clearOverlays() {
        this.layerSet.clearAnimation();
    }
}
