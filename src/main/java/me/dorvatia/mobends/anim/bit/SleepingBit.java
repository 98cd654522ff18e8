package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.util.Mth;

/**
 * Lying in bed. The vanilla renderer already lays the body down, so this only relaxes the limbs
 * and lets the chest rise and fall.
 */
public final class SleepingBit extends AnimBit<PlayerBendsData> {

    @Override
    public void perform(PlayerBendsData data) {
        data.localOffset.slideToZero(0.3f);
        data.globalOffset.slideToZero(0.3f);
        data.renderRotation.setSmoothness(0.3f).orientZero();
        data.centerRotation.setSmoothness(0.3f).orientZero();

        // A slow breath of about 78 ticks (2π / 0.08) per cycle.
        final float breath = Mth.sin(BendsTicker.getTicks() * 0.08f);

        // The chest lifts with each breath, and the head, turned a little to one side on the
        // pillow, takes the lift back.
        data.body.rotation.setSmoothness(0.3f).orientX(breath * 1.5f);
        data.head.rotation.setSmoothness(0.3f).orientX(-breath * 1.5f).rotateY(15f);

        // Arms lie loosely at the sides, rising slightly with the chest, elbows a little bent.
        data.rightArm.rotation.setSmoothness(0.3f).orientZ(10f + breath * 2f);
        data.leftArm.rotation.setSmoothness(0.3f).orientZ(-10f - breath * 2f);
        data.rightForeArm.rotation.setSmoothness(0.3f).orientX(-15f);
        data.leftForeArm.rotation.setSmoothness(0.3f).orientX(-15f);

        // Legs fall slightly apart with soft knees.
        data.rightLeg.rotation.setSmoothness(0.3f).orientZ(4f).rotateY(5f);
        data.leftLeg.rotation.setSmoothness(0.3f).orientZ(-4f).rotateY(-5f);
        data.rightForeLeg.rotation.setSmoothness(0.3f).orientX(8f);
        data.leftForeLeg.rotation.setSmoothness(0.3f).orientX(8f);
    }
}
