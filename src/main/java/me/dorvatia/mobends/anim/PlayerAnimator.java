package me.dorvatia.mobends.anim;

import me.dorvatia.mobends.anim.bit.CapeBit;
import me.dorvatia.mobends.anim.bit.ElytraBit;
import me.dorvatia.mobends.anim.bit.FallingBit;
import me.dorvatia.mobends.anim.bit.FlyingBit;
import me.dorvatia.mobends.anim.bit.JumpBit;
import me.dorvatia.mobends.anim.bit.LadderClimbBit;
import me.dorvatia.mobends.anim.bit.RidingBit;
import me.dorvatia.mobends.anim.bit.SittingBit;
import me.dorvatia.mobends.anim.bit.SleepingBit;
import me.dorvatia.mobends.anim.bit.SneakBit;
import me.dorvatia.mobends.anim.bit.SprintBit;
import me.dorvatia.mobends.anim.bit.SprintJumpBit;
import me.dorvatia.mobends.anim.bit.StandBit;
import me.dorvatia.mobends.anim.bit.SwimBit;
import me.dorvatia.mobends.anim.bit.TorchHoldingBit;
import me.dorvatia.mobends.anim.bit.WalkBit;
import me.dorvatia.mobends.anim.bit.item.ActionController;
import me.dorvatia.mobends.config.BendsToggle;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Selects which animation bit plays on the {@link PlayerBendsData} armature,
 * then plays the layers onto it. This is the state machine (gait, idle, jump,
 * sprint-jump, sneak, swim, elytra, fall, ...) plus the overlay layers
 * (torch-holding, cape) and the action controller.
 *
 * <p>Unmapped or disabled states return to vanilla entirely.
 */
public final class PlayerAnimator {

    /**
     * Layers are performed in a fixed order each frame (base, sneak, torch, action controller,
     * cape). Later writes land on top of earlier ones.
     */
    private final AnimLayer<PlayerBendsData> layerBase = new AnimLayer<>();
    private final AnimLayer<PlayerBendsData> layerSneak = new AnimLayer<>();
    private final AnimLayer<PlayerBendsData> layerTorch = new AnimLayer<>();
    private final AnimLayer<PlayerBendsData> layerCape = new AnimLayer<>();

    /** The action layer over the base pose. */
    private final ActionController actionController = new ActionController();

    private final StandBit bitStand = new StandBit();
    private final WalkBit bitWalk = new WalkBit();
    private final SprintBit bitSprint = new SprintBit();
    private final JumpBit bitJump = new JumpBit();
    private final SprintJumpBit bitSprintJump = new SprintJumpBit();
    private final SneakBit bitSneak = new SneakBit();
    private final SwimBit bitSwimming = new SwimBit();
    private final LadderClimbBit bitLadderClimb = new LadderClimbBit();
    private final FallingBit bitFalling = new FallingBit();
    private final SleepingBit bitSleeping = new SleepingBit();
    private final SittingBit bitSitting = new SittingBit();
    private final RidingBit bitRiding = new RidingBit();
    private final FlyingBit bitFlying = new FlyingBit();
    private final ElytraBit bitElytra = new ElytraBit();
    private final TorchHoldingBit bitTorchHolding = new TorchHoldingBit();
    private final CapeBit bitCape = new CapeBit();

    private boolean handled;

    public boolean isHandled() {
        return handled;
    }

    /** Outcome of {@link #selectBaseBit}: was a base window resolved, and run actions? */
    private enum Selection {
        /** No mapped base window — fall back to vanilla. */
        VANILLA,
        /** Base window resolved, but the action controller is not run. */
        NO_ACTIONS,
        /** Base window resolved — also run the action controller. */
        WITH_ACTIONS
    }

    public void perform(PlayerBendsData data) {
        AbstractClientPlayer player = data.getPlayer();

        // Spectator and riptide auto-spin have no mapped base window, so they
        // hand off directly to vanilla.
        Selection selection = isUnsupportedState(player) ? Selection.VANILLA : selectBaseBit(data, player);
        if (selection == Selection.VANILLA) {
            // Clearing every layer means a later return from vanilla starts the bits fresh rather
            // than resuming.
            fallBackToVanilla();
            return;
        }

        // The cape runs as an independent layer while its toggle is on.
        if (BendsToggle.CAPE.isEnabled()) {
            layerCape.playOrContinueBit(bitCape, data);
        } else {
            layerCape.clearAnimation();
        }

        // Reset the item rotations before the layers write them.
        data.renderRightItemRotation.orientZero();
        data.renderLeftItemRotation.orientZero();

        // Replay the base window(s) onto the data every frame -> the pose. The
        // action controller (below) runs after them and overlays its pose.
        layerBase.perform(data);
        layerSneak.perform(data);
        layerTorch.perform(data);

        // Run the action controller only when the selection allows it; if it
        // declines, fall back to vanilla. Otherwise clear any running action.
        if (selection == Selection.WITH_ACTIONS) {
            // A declined action drops the whole frame to vanilla, even though the base layers have
            // already written a pose.
            if (!actionController.perform(data)) {
                fallBackToVanilla();
                return;
            }
        } else {
            actionController.clearAction();
        }

        // Cape overlays last so its wave offset lands on top of everything else.
        layerCape.perform(data);

        // Only reached when nothing fell back, so isHandled() is true only for a fully built pose.
        handled = true;
    }

    /** Releases all state and returns to vanilla rendering. */
    private void fallBackToVanilla() {
        handled = false;
        layerBase.clearAnimation();
        layerSneak.clearAnimation();
        layerTorch.clearAnimation();
        layerCape.clearAnimation();
        actionController.clearAction();
    }

    /** Plays {@code bit} on the base layer if its toggle is on, and clears the sneak and torch layers. */
    private Selection play(AnimBit<? super PlayerBendsData> bit, BendsToggle toggle, PlayerBendsData data, Selection selection) {
        // A disabled toggle returns VANILLA without touching the layers; perform then clears them
        // all.
        if (!toggle.isEnabled()) {
            return Selection.VANILLA;
        }
        layerBase.playOrContinueBit(bit, data);
        // Special states drop the sneak and torch overlays so they never stack on sleeping,
        // riding, swimming and so on.
        layerSneak.clearAnimation();
        layerTorch.clearAnimation();
        return selection;
    }

    /**
     * Selects the base-layer window for the current state: special states
     * first, then movement. Disabled toggles return control to vanilla.
     */
    private Selection selectBaseBit(PlayerBendsData data, AbstractClientPlayer player) {
        // The check order is the priority: sleeping, riding, elytra, creative flight, climbing,
        // swimming, airborne, then gait.
        if (player.isSleeping()) {
            return play(bitSleeping, BendsToggle.SLEEPING, data, Selection.NO_ACTIONS);
        }
        if (player.isPassenger()) {
            if (player.getVehicle() instanceof LivingEntity) {
                return play(bitRiding, BendsToggle.RIDING, data, Selection.WITH_ACTIONS);
            }
            // Sitting in a boat / cart or any other non-living vehicle.
            return play(bitSitting, BendsToggle.SITTING, data, Selection.WITH_ACTIONS);
        }
        if (player.isFallFlying()) {
            return play(bitElytra, BendsToggle.ELYTRA, data, Selection.NO_ACTIONS);
        }
        if (data.isFlying()) {
            return play(bitFlying, BendsToggle.FLYING, data, Selection.WITH_ACTIONS);
        }
        if (data.isClimbing()) {
            return play(bitLadderClimb, BendsToggle.LADDER_CLIMB, data, Selection.WITH_ACTIONS);
        }
        if (player.isVisuallySwimming()) {
            return play(bitSwimming, BendsToggle.SWIM, data, Selection.WITH_ACTIONS);
        }

        // Being in water counts as grounded. The jump bits also keep playing for the first tick
        // after touchdown.
        boolean grounded = data.isOnGround() || player.isInWater();
        if (!grounded || data.getTicksAfterTouchdown() < 1) {
            // Airborne / just landed: fall vs jump vs sprint-jump by fall time.
            if (data.getTicksFalling() > 10) {
                return play(bitFalling, BendsToggle.FALL, data, Selection.WITH_ACTIONS);
            }
            if (player.isSprinting()) {
                return play(bitSprintJump, BendsToggle.SPRINT_JUMP, data, Selection.WITH_ACTIONS);
            }
            return play(bitJump, BendsToggle.JUMP, data, Selection.WITH_ACTIONS);
        }

        // Crouching with the sneak toggle off hands the whole pose to vanilla rather than playing
        // an unsneaked gait.
        if (player.isCrouching() && !BendsToggle.SNEAK.isEnabled()) {
            return Selection.VANILLA;
        }

        boolean allowTorch;
        if (data.isStillHorizontally()) {
            if (!BendsToggle.STAND.isEnabled()) {
                return Selection.VANILLA;
            }
            // The gait bits are played directly, not through play(), so the torch and sneak
            // overlays below are kept.
            layerBase.playOrContinueBit(bitStand, data);
            allowTorch = true;
        } else if (player.isSprinting()) {
            if (!BendsToggle.SPRINT.isEnabled()) {
                return Selection.VANILLA;
            }
            layerBase.playOrContinueBit(bitSprint, data);
            allowTorch = false;
        } else {
            if (!BendsToggle.WALK.isEnabled()) {
                return Selection.VANILLA;
            }
            layerBase.playOrContinueBit(bitWalk, data);
            allowTorch = true;
        }

        // Torch-holding rides only on stand/walk (never sprint).
        if (allowTorch && BendsToggle.TORCH_HOLDING.isEnabled() && TorchHoldingBit.isHoldingTorch(player)) {
            layerTorch.playOrContinueBit(bitTorchHolding, data);
        } else {
            layerTorch.clearAnimation();
        }
        // Sneak overlays on top of the stand/walk/sprint gait.
        if (player.isCrouching()) {
            layerSneak.playOrContinueBit(bitSneak, data);
        } else {
            layerSneak.clearAnimation();
        }
        return Selection.WITH_ACTIONS;
    }

    /** States that are always left to vanilla. */
    private static boolean isUnsupportedState(AbstractClientPlayer player) {
        return player.isAutoSpinAttack() || player.isSpectator();
    }
}
