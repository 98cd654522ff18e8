/*
 * Base for two-armed, two-legged mobs. It holds the part tree, the two held-item rotations and an
 * attack timer, and turns swing state into attack events. Each updateClient calls the parent
 * first, then checks isSwinging to decide whether onAttack fires; subclasses override onAttack to
 * start their own layers. updateTimers and updateParts override the parent's hooks: they advance
 * the attack timer and update every part and item rotation by the elapsed ticks.
 */
package me.dorvatia.mobends.anim;

import me.dorvatia.mobends.math.SmoothOrient;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;

/**
 * Generic two-armed, two-legged bend data. Holds the arm/leg/head {@link BendsPart} hierarchy and the
 * animation timers shared by humanoid entities.
 */
public abstract class BipedBendsData<E extends LivingEntity> extends EntityBendsData<E> {
    /**
     * Body is the root; head and upper arms take it as parent, the legs are built without one, and
     * each fore limb takes its upper limb as parent.
     */
    public final BendsPart body = new BendsPart();
    public final BendsPart head = new BendsPart(body);
    public final BendsPart rightArm = new BendsPart(body);
    public final BendsPart leftArm = new BendsPart(body);
    public final BendsPart rightLeg = new BendsPart();
    public final BendsPart leftLeg = new BendsPart();
    public final BendsPart rightForeArm = new BendsPart(rightArm);
    public final BendsPart leftForeArm = new BendsPart(leftArm);
    public final BendsPart rightForeLeg = new BendsPart(rightLeg);
    public final BendsPart leftForeLeg = new BendsPart(leftLeg);

    public final SmoothOrient renderRightItemRotation = new SmoothOrient();
    public final SmoothOrient renderLeftItemRotation = new SmoothOrient();

    /**
     * Starts at 100 so a new entity is already past the 5- and 6-tick thresholds, as if its last
     * attack were long ago.
     */
    private float ticksAfterAttack = 100.0F;
    private boolean alreadyAttacked;
    private boolean fistPunchArm;

    protected BipedBendsData(E entity) {
        super(entity);

        // Values are in model pixels. The right and left arms mirror each other on X at -5 and 5.
        this.body.setPosition(0.0F, 12.0F, 0.0F);
        this.head.setPosition(0.0F, -12.0F, 0.0F);
        this.rightArm.setPosition(-5.0F, -10.0F, 0.0F);
        this.leftArm.setPosition(5.0F, -10.0F, 0.0F);
        this.rightLeg.setPosition(0.0F, 12.0F, 0.0F);
        this.leftLeg.setPosition(0.0F, 12.0F, 0.0F);
        this.rightForeArm.setPosition(0.0F, 4.0F, 2.0F);
        this.leftForeArm.setPosition(0.0F, 4.0F, 2.0F);
        this.rightForeLeg.setPosition(0.0F, 6.0F, -2.0F);
        this.leftForeLeg.setPosition(0.0F, 6.0F, -2.0F);
    }

    @Override
    public void updateClient() {
        // The parent's per-tick update runs first, before the swing check.
        super.updateClient();

        // Fire onAttack when a swing starts, and again while it continues past 5 ticks since the last attack.
        if (this.entity.isSwinging()) {
            // Example, empty hand and a continuous swing: the first tick fires and resets the
            // timer to 0; it fires again once the timer exceeds 5, flipping the fist each time.
            if (!this.alreadyAttacked || this.ticksAfterAttack > 5.0F) {
                this.onAttack();
                this.alreadyAttacked = true;
            }
        } else {
            // Clearing the flag lets the next swing fire on its first tick, whatever the timer
            // reads.
            this.alreadyAttacked = false;
        }
    }

    /**
     * Reacts to an attack swing. The base alternates fists when the main hand is empty and resets the
     * attack timer; subclasses override to also start their animation layers.
     */
    protected void onAttack() {
        // An empty hand always flips the fist and resets the timer. With an item held, the timer
        // resets only after more than 6 ticks; at 5.5, onAttack is called but changes nothing, and
        // the next call past 6 resets it.
        if (this.entity.getMainHandItem().isEmpty()) {
            this.fistPunchArm = !this.fistPunchArm;
            this.ticksAfterAttack = 0.0F;
        } else if (this.ticksAfterAttack > 6.0F) {
            this.ticksAfterAttack = 0.0F;
        }
    }

    @Override
    protected void updateTimers(float ticksPerFrame) {
        // Counted in ticks, not frames, so the timer grows at the same rate regardless of frame
        // rate.
        this.ticksAfterAttack += ticksPerFrame;
    }

    @Override
    protected void updateParts(float ticksPerFrame) {
        this.head.update(ticksPerFrame);
        this.body.update(ticksPerFrame);
        this.rightArm.update(ticksPerFrame);
        this.leftArm.update(ticksPerFrame);
        this.rightLeg.update(ticksPerFrame);
        this.leftLeg.update(ticksPerFrame);
        this.rightForeArm.update(ticksPerFrame);
        this.leftForeArm.update(ticksPerFrame);
        this.rightForeLeg.update(ticksPerFrame);
        this.leftForeLeg.update(ticksPerFrame);
        this.renderRightItemRotation.update(ticksPerFrame);
        this.renderLeftItemRotation.update(ticksPerFrame);
    }

    public float getTicksAfterAttack() {
        return this.ticksAfterAttack;
    }

    /** Which fist punches; flips on each empty-handed attack. */
    public boolean getFistPunchArm() {
        return this.fistPunchArm;
    }

    /**
     * Derived from the entity's main arm each call, so a change of handedness takes effect at
     * once.
     */
    public boolean isRightHanded() {
        return this.entity.getMainArm() == HumanoidArm.RIGHT;
    }

    /**
     * Defaults for mobs that do not climb; getClimbingRotation returns 0 to match.
     */
    public boolean isClimbing() {
        return false;
    }

    public float getClimbingRotation() {
        return 0.0F;
    }

    public boolean isDrawingBow() {
        // Checked first so that a bow merely held, not being drawn, returns false.
        if (!this.entity.isUsingItem()) {
            return false;
        }
        ItemStack inUse = this.entity.getUseItem();
        return !inUse.isEmpty() && inUse.getUseAnimation() == ItemUseAnimation.BOW;
    }
}
