// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Sits when told; a shake runs its animation value from 0 to 2 over 40 ticks. */
public class Wolf extends Mob {
    public boolean sitting;
    private boolean shaking;
    private float shakeAnim, shakeAnimO;

    public Wolf(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isInSittingPose() {
        return sitting;
    }

    public void shake() {
        shaking = true;
        shakeAnim = shakeAnimO = 0.0F;
    }

    public float getHeadRollAngle(float partialTick) {
        return 0.0F;
    }

    public float getShakeAnim(float partialTick) {
        return shakeAnimO + (shakeAnim - shakeAnimO) * partialTick;
    }

    public float getTailAngle() {
        return (float) Math.PI / 5.0F;
    }

    @Override
    public void tick() {
        super.tick();
        shakeAnimO = shakeAnim;
        if (shaking) {
            shakeAnim += 0.05F;
            if (shakeAnimO >= 2.0F) {
                shaking = false;
                shakeAnim = shakeAnimO = 0.0F;
            }
        }
    }
}
