package me.dorvatia.mobends.anim.bit.item;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.AnimLayer;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.anim.PlayerBendsData;
import me.dorvatia.mobends.anim.bit.AttackStanceBit;
import me.dorvatia.mobends.anim.bit.AttackStanceSprintBit;
import me.dorvatia.mobends.anim.bit.SlashInwardBit;
import me.dorvatia.mobends.anim.bit.WhirlSlashBit;
import me.dorvatia.mobends.config.BendsToggle;

/**
 * Sword combo. Each attack slashes inward while the swing runs; the third attack in quick
 * succession is a whirl instead, when spin attacks are enabled. After an attack the guard stance
 * is held for a while, then the gait takes the arms back.
 */
public final class SwordAction extends AnimBit<BipedBendsData<?>> {

    /** The whirl plays for the window ActionController counts as an attack in progress. */
    private static final float ATTACK_TICKS = 10f;
    /** An attack this soon after the previous one continues the combo. */
    private static final float COMBO_TICKS = 15f;
    /** The guard stance is held until this long after the last attack. */
    private static final float GUARD_TICKS = 40f;
    /** Every third hit of a combo is the whirl. */
    private static final int WHIRL_HIT = 3;

    private final AnimLayer<BipedBendsData<?>> layerSword = new AnimLayer<>();
    private final SlashInwardBit bitSlash = new SlashInwardBit();
    private final WhirlSlashBit bitWhirl = new WhirlSlashBit();
    private final AttackStanceBit bitStance = new AttackStanceBit();
    private final AttackStanceSprintBit bitStanceSprint = new AttackStanceSprintBit();

    private float lastTicksAfterAttack;
    private int comboHits;
    private boolean whirling;

    @Override
    public void onPlay(BipedBendsData<?> data) {
        // Starting from the current timer means an attack made before the sword was taken up does
        // not count as a hit of this combo.
        this.lastTicksAfterAttack = data.getTicksAfterAttack();
    }

    @Override
    public void perform(BipedBendsData<?> data) {
        final float ticks = data.getTicksAfterAttack();
        // onAttack sets the timer back to 0, so a drop marks a new hit. A hit within COMBO_TICKS
        // of the previous one adds to the combo; a later one starts a new combo.
        if (ticks < this.lastTicksAfterAttack) {
            this.comboHits = this.lastTicksAfterAttack < COMBO_TICKS ? this.comboHits + 1 : 1;
            this.whirling = this.comboHits % WHIRL_HIT == 0 && BendsToggle.SPIN_ATTACK.isEnabled();
        }
        this.lastTicksAfterAttack = ticks;

        // The whirl follows the attack timer, the slash follows the swing, so each plays exactly
        // as long as the value it is driven by.
        if (this.whirling ? ticks < ATTACK_TICKS : data.swingProgress > 0f) {
            this.layerSword.playOrContinueBit(this.whirling ? this.bitWhirl : this.bitSlash, data);
        } else if (ticks < GUARD_TICKS) {
            // The sprint guard only turns the sprinting gait, so the legs keep running.
            this.layerSword.playOrContinueBit(isSprinting(data) ? this.bitStanceSprint : this.bitStance, data);
        } else {
            this.layerSword.clearAnimation();
        }
        this.layerSword.perform(data);
    }

    /** Only players are checked for sprinting; the mobs that carry swords are never posed sprinting. */
    private static boolean isSprinting(BipedBendsData<?> data) {
        return data instanceof PlayerBendsData player && player.getPlayer().isSprinting();
    }
}
