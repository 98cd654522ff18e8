/*
 * Gives zombified piglins a hunched stand and walk as their base bits, passed to the parent
 * constructor. One action layer adds an inward slash for as long as the arm swing is in progress.
 * When the swing ends, the layer is cleared.
 */
package me.dorvatia.mobends.anim.mob;

import me.dorvatia.mobends.anim.AnimLayer;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.anim.bit.SlashInwardBit;
import me.dorvatia.mobends.anim.bit.mob.HunchedStandBit;
import me.dorvatia.mobends.anim.bit.mob.HunchedWalkBit;

import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;

public final class ZombifiedPiglinBendsData extends MobBendsData<ZombifiedPiglin> {

    private final AnimLayer<BipedBendsData<?>> layerAction = new AnimLayer<>();
    private final SlashInwardBit bitAttack = new SlashInwardBit();

    public ZombifiedPiglinBendsData(ZombifiedPiglin piglin) {
        super(piglin, new HunchedStandBit(), new HunchedWalkBit());
    }

    @Override
    protected boolean performOverlays() {
        // Any positive swing progress starts or continues the slash. At zero the layer is emptied
        // before perform runs.
        if (this.swingProgress > 0.0F) {
            this.layerAction.playOrContinueBit(this.bitAttack, this);
        } else {
            this.layerAction.clearAnimation();
        }
        this.layerAction.perform(this);
        return true;
    }

    @Override
    protected void clearOverlays() {
        this.layerAction.clearAnimation();
    }
}
