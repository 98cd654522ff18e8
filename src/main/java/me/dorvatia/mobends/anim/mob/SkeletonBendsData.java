/*
 * Skeleton mobs swap the default walk for SkeletonWalkBit. Their only overlay is an action
 * controller whose result decides whether the pose is handled, and which drops its action whenever
 * the pose is cleared.
 */
package me.dorvatia.mobends.anim.mob;

import me.dorvatia.mobends.anim.bit.StandBit;
import me.dorvatia.mobends.anim.bit.item.ActionController;
import me.dorvatia.mobends.anim.bit.mob.SkeletonWalkBit;

import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;

public final class SkeletonBendsData extends MobBendsData<AbstractSkeleton> {
    private final ActionController actionController = new ActionController();

    public SkeletonBendsData(AbstractSkeleton entity) {
        super(entity, new StandBit(), new SkeletonWalkBit());
    }

    @Override
    protected boolean performOverlays() {
        return this.actionController.perform(this);
    }

    @Override
    protected void clearOverlays() {
        this.actionController.clearAction();
    }
}
