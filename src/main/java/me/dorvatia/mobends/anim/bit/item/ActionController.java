package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.AnimLayer;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.config.BendsToggle;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/**
 * Selects and drives a single Biped arms-and-head action animator each frame based on what the
 * entity is currently doing, and owns a single delegate {@link AnimLayer} that hands off
 * between actions frame-to-frame.
 *
 * <ul>
 *   <li>{@link #perform(BipedBendsData)} — the per-frame tick. Determines the desired
 *       {@link ActionType}, swaps the delegate's animation when the type or acting hand
 *       changes, and advances the current action.
 *   <li>Lookup tables — implemented as switches in
 *       {@link #create}, {@link #useActionFor}, and {@link #attackActionFor}.
 * </ul>
 */
public final class ActionController {

    /** Below this, the entity is still recovering from an attack. */
    private static final float ATTACK_ACTIVE_TICKS = 10f;

    /**
     * Each type carries the toggle that gates it (null means never gated) and whether it counts as
     * an attack. The attack flag decides what perform returns when that toggle is off.
     */
    private enum ActionType {
        // Use-item actions
        BOW(BendsToggle.BOW, false),
        CROSSBOW_CHARGE(BendsToggle.CROSSBOW, false),
        CROSSBOW_HOLD(BendsToggle.CROSSBOW, false),
        SHIELD(BendsToggle.SHIELD, false),
        EATING(BendsToggle.EATING, false),

        // Attack actions
        SPEAR(BendsToggle.SPEAR, true),
        SWORD(BendsToggle.SWORD_COMBO, true),
        FISTS(BendsToggle.PUNCHING, true),
        TOOL(BendsToggle.TOOL_SWING, true),

        // No bends-side action — clears any in-progress delegate animation.
        VANILLA(null, false);

        private final @Nullable BendsToggle toggle;
        private final boolean attack;

        ActionType(@Nullable BendsToggle toggle, boolean attack) {
            this.toggle = toggle;
            this.attack = attack;
        }
    }

    private final AnimLayer<BipedBendsData<?>> layerAction = new AnimLayer<>();

    private @Nullable ActionType currentType;
    private @Nullable HumanoidArm currentHand;

    /**
     * Per-frame entry point.
     *
     * @return {@code true} if a hand action ran, or if the chosen attack action is disabled
     *     while no attack is in progress; {@code false} otherwise.
     */
    public boolean perform(BipedBendsData<?> d) {
        LivingEntity entity = d.getEntity();

        HumanoidArm mainArm = entity.getMainArm();
        HumanoidArm offArm = mainArm.getOpposite();
        HumanoidArm usingArm = entity.getUsedItemHand() == InteractionHand.MAIN_HAND ? mainArm : offArm;

        @Nullable ActionType useType = useActionFor(entity);
        // Use actions always win over attack actions. attackActionFor never returns null, so
        // chosen is never null.
        ActionType chosen = useType != null ? useType : attackActionFor(entity.getMainHandItem());
        // Use actions run on the arm holding the used item; attack actions on the main arm.
        HumanoidArm hand = useType != null ? usingArm : mainArm;

        // VANILLA clears the delegate and reports that no hand action ran.
        if (chosen == ActionType.VANILLA) {
            clearAction();
            return false;
        }

        @Nullable BendsToggle toggle = chosen.toggle;
        // A disabled toggle also clears the delegate. A disabled use type always reports false. A
        // disabled attack type reports true only while no swing or post-attack recovery is
        // running.
        if (toggle != null && !toggle.isEnabled()) {
            clearAction();
            return chosen.attack && !isAttacking(d);
        }

        // A new bit is built only when the type or the acting arm changes, so bits that keep
        // progress across frames (eating, shield) are not restarted every frame. Switching hands
        // with the same item builds a fresh bit.
        boolean typeChanged = chosen != currentType || hand != currentHand;
        if (typeChanged) {
            currentType = chosen;
            currentHand = hand;
            layerAction.playBit(create(chosen, hand), d);
        }
        layerAction.perform(d);
        return true;
    }

    /**
     * Forgetting currentType and currentHand guarantees that the next perform builds a fresh bit,
     * even if the same type is chosen again.
     */
    public void clearAction() {
        layerAction.clearAnimation();
        currentType = null;
        currentHand = null;
    }

    /** True if the entity is currently swinging or still recovering from a recent attack. */
    private static boolean isAttacking(BipedBendsData<?> d) {
        // The entity counts as attacking for the first ATTACK_ACTIVE_TICKS (10) ticks after an
        // attack, even once the swing has ended.
        return d.getEntity().isSwinging() || d.getTicksAfterAttack() < ATTACK_ACTIVE_TICKS;
    }

    private static AnimBit<BipedBendsData<?>> create(ActionType type, HumanoidArm hand) {
        return switch (type) {
            case BOW -> new BowAction(hand);
            case CROSSBOW_CHARGE -> new CrossbowAction(hand, true);
            case CROSSBOW_HOLD -> new CrossbowAction(hand, false);
            case SHIELD -> new ShieldAction(hand);
            case EATING -> new EatingAction(hand);
            case SPEAR -> new SpearAction(hand);
            case SWORD -> new SwordAction();
            case FISTS -> new PunchingAction();
            // perform returns before calling create for VANILLA, so this branch only keeps the
            // switch exhaustive.
            case TOOL, VANILLA -> new ToolAction(hand);
        };
    }

    /**
     * Maps the item in use (or a charged crossbow / aggressive mob's bow in the main hand) to
     * the corresponding action, or {@code null}.
     */
    private static @Nullable ActionType useActionFor(LivingEntity entity) {
        if (entity.isUsingItem()) {
            ItemStack inUse = entity.getUseItem();
            if (!inUse.isEmpty()) {
                // Use animations not listed fall through to the charged-crossbow and
                // aggressive-mob checks below.
                switch (inUse.getUseAnimation()) {
                    case BOW:
                        return ActionType.BOW;

                    case CROSSBOW:
                        return ActionType.CROSSBOW_CHARGE;

                    case BLOCK:
                        return ActionType.SHIELD;

                    case EAT, DRINK:
                        return ActionType.EATING;

                    // While these items are in use the controller stands down, even if a charged
                    // crossbow is in the main hand.
                    case TRIDENT, SPYGLASS, TOOT_HORN, BRUSH, BUNDLE:
                        return ActionType.VANILLA;

                    default:
                        break;
                }
            }
        }

        // Charged crossbow in main hand — show the held pose.
        ItemStack mainHand = entity.getMainHandItem();
        // This check is reached only when no listed use animation applies, so using an item takes
        // precedence over the held-crossbow pose. Likewise, an aggressive mob with a bow-animated
        // main-hand item gets the bow pose without actively using it.
        if (mainHand.is(Items.CROSSBOW) && CrossbowItem.isCharged(mainHand)) {
            return ActionType.CROSSBOW_HOLD;
        }

        // Aggressive mob with a bow.
        if (entity instanceof Mob mob && mob.isAggressive() && mainHand.getUseAnimation() == ItemUseAnimation.BOW) {
            return ActionType.BOW;
        }

        return null;
    }

    /** Maps the entity's main-hand item to the attack animation that should run when swinging. */
    private static ActionType attackActionFor(ItemStack mainHand) {
        // Order matters: an item in both the sword and spear tags animates as a sword. A charged
        // crossbow was already handled in useActionFor, so any crossbow here is uncharged and
        // still gets the held pose.
        if (mainHand.isEmpty()) {
            return ActionType.FISTS;
        }
        if (mainHand.is(ItemTags.SWORDS)) {
            return ActionType.SWORD;
        }
        if (mainHand.is(ItemTags.SPEARS)) {
            return ActionType.SPEAR;
        }
        if (mainHand.is(Items.CROSSBOW)) {
            return ActionType.CROSSBOW_HOLD;
        }
        return ActionType.TOOL;
    }
}
