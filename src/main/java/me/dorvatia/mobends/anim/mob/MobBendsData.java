/*
 * Chooses and runs a biped base animation for a mob, then lets the subclass's overlays decide
 * whether the pose is handled. The entity is left unhandled when swimming, doing an auto spin
 * attack or sleeping. Otherwise the item rotations are zeroed, one base bit is selected and
 * performed, and then performOverlays sets the flag that isPoseHandled reports. Each time the pose
 * ends up unhandled, both the base layer and the overlays are cleared, so stale animation is not
 * carried into a later tick.
 */
package me.dorvatia.mobends.anim.mob;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.AnimLayer;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.anim.bit.JumpBit;
import me.dorvatia.mobends.anim.bit.RidingBit;
import me.dorvatia.mobends.anim.bit.SittingBit;
import me.dorvatia.mobends.anim.bit.StandBit;
import me.dorvatia.mobends.anim.bit.WalkBit;

import net.minecraft.world.entity.LivingEntity;

public abstract class MobBendsData<E extends LivingEntity> extends BipedBendsData<E> {
    private final AnimLayer<BipedBendsData<?>> layerBase = new AnimLayer<>();
    private final AnimBit<BipedBendsData<?>> bitStand;
    private final AnimBit<BipedBendsData<?>> bitWalk;
    private final JumpBit bitJump = new JumpBit();
    private final SittingBit bitSitting = new SittingBit();
    private final RidingBit bitRiding = new RidingBit();
    private boolean handled;

    protected MobBendsData(E entity) {
        this(entity, new StandBit(), new WalkBit());
    }

    protected MobBendsData(E entity, AnimBit<BipedBendsData<?>> bitStand, AnimBit<BipedBendsData<?>> bitWalk) {
        super(entity);
        this.bitStand = bitStand;
        this.bitWalk = bitWalk;
    }

    @Override
    public boolean isPoseHandled() {
        return this.handled;
    }

    /**
     * Final so subclasses can only join in through performOverlays and clearOverlays, never by
     * changing the order of base layer, overlays and clearing.
     */
    @Override
    protected final void animate() {
        if (this.entity.isVisuallySwimming()
                || this.entity.isAutoSpinAttack()
                || this.entity.isSleeping()) {
            this.handled = false;
            this.layerBase.clearAnimation();
            this.clearOverlays();
            return;
        }

        // Reset the item rotations
        this.renderRightItemRotation.orientZero();
        this.renderLeftItemRotation.orientZero();

        // Base layer: one of standing / walking / jumping / riding / sitting.
        this.layerBase.playOrContinueBit(this.selectBaseBit(), this);
        this.layerBase.perform(this);

        // Overlays decide whether the pose is handled; if not, everything is cleared.
        this.handled = this.performOverlays();
        if (!this.handled) {
            this.layerBase.clearAnimation();
            this.clearOverlays();
        }
    }

    private AnimBit<BipedBendsData<?>> selectBaseBit() {
        // Riding takes priority over every ground check, since a passenger's own ground state is
        // not used.
        if (this.entity.isPassenger()) {
            // A vehicle that is not a LivingEntity, such as a boat, gets the sitting bit instead.
            return this.entity.getVehicle() instanceof LivingEntity
                    ? this.bitRiding : this.bitSitting;
        }
        // Jump stays active for the first tick after landing, e.g. 0.5 ticks after touchdown still
        // picks jump.
        if (!this.isOnGround() || this.getTicksAfterTouchdown() < 1.0F) {
            return this.bitJump;
        }
        return this.isStillHorizontally() ? this.bitStand : this.bitWalk;
    }

    /**
     * Subclasses decide whether the overlays apply to the entity's current state.
     * @return If the entity's pose is handled by this data.
     */
    protected abstract boolean performOverlays();

    /**
     * No-op by default. Subclasses that keep overlay state override it so unhandled poses reset
     * that state too.
     */
    protected void clearOverlays() {}
}
