// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Adds swing, item use, body and head rotation, and a walk animation driven by horizontal distance
 * moved; a swing always lasts six ticks, whereas Minecraft lengthens or shortens it with Mining
 * Fatigue or Haste.
 */
public class LivingEntity extends Entity {
    /** Ticks one swing of the arm lasts. */
    private static final int SWING_DURATION = 6;

    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY, chest = ItemStack.EMPTY;
    public boolean baby, sleeping, autoSpinAttack, fallFlying;
    private boolean swinging;
    private int swingTime;
    private float attackAnim, oAttackAnim;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int ticksUsingItem;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setYaw(float yaw) {
        setYRot(yaw);
        yBodyRot = yBodyRotO = yHeadRot = yHeadRotO = yaw;
    }

    public boolean isBaby() {
        return baby;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isAutoSpinAttack() {
        return autoSpinAttack;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    public boolean onClimbable() {
        return level().getBlockState(BlockPos.containing(getX(), getY(), getZ())).is(BlockTags.CLIMBABLE);
    }

    public void swing() {
        if (!swinging || swingTime >= SWING_DURATION / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
        }
    }

    public boolean isSwinging() {
        return swinging;
    }

    public float getSwingAnimation(float partialTick) {
        float delta = attackAnim - oAttackAnim;
        if (delta < 0) delta++;
        return oAttackAnim + delta * partialTick;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
        usedHand = hand;
        ticksUsingItem = 0;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? ticksUsingItem : 0;
    }

    @Override
    protected boolean hasGravity() {
        // Gravity stops entirely in water, while gliding or on a climbable block, whereas
        // Minecraft keeps it there and only slows or limits the fall.
        return !fallFlying && !inWater && !onClimbable();
    }

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        super.tick();
        float moved = (float) Math.sqrt((getX() - xo) * (getX() - xo) + (getZ() - zo) * (getZ() - zo));
        walkAnimation.update(Math.min(moved * 4.0F, 1.0F), 0.4F);
        oAttackAnim = attackAnim;
        if (swinging && ++swingTime >= SWING_DURATION) {
            swingTime = 0;
            swinging = false;
        }
        attackAnim = swinging ? (float) swingTime / SWING_DURATION : 0.0F;
        if (isUsingItem()) ticksUsingItem++;
    }
}
