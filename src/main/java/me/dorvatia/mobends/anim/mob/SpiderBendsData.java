package me.dorvatia.mobends.anim.mob;

import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.EntityBendsData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.spider.Spider;

/**
 * Eight two-part legs plus head, neck (body0) and abdomen (body1) for BendsSpiderModel. Leg i is
 * on the right when i is even and on the left when odd, in pairs from the hind legs (0, 1) to the
 * front legs (6, 7). At rest the rig's legs stick straight out along -X (right) or +X (left).
 */
public final class SpiderBendsData extends EntityBendsData<Spider> {
    public static final int LEGS = 8;
    private static final float PI = (float) Math.PI;
    private static final float KNEEL_DURATION = 0.15f;

    /**
     * Rest yaw of each pair for a right leg, hind to front; positive swings the leg back. Left
     * legs use the negated values.
     */
    private static final float[] REST_YAW = {45f, 20f, -20f, -45f};
    /** The upper leg is raised 10 degrees and the knee folds 70 down, so the foot meets the ground. */
    private static final float REST_LIFT = 10f;
    private static final float REST_KNEE = 70f;

    /** An upper leg on the body and its lower leg from the knee, 11 pixels out. */
    public static final class Limb {
        public final BendsPart upperPart = new BendsPart();
        public final BendsPart lowerPart = new BendsPart(upperPart);
    }

    public final Limb[] limbs = new Limb[LEGS];
    public final BendsPart spiderHead = new BendsPart();
    public final BendsPart spiderNeck = new BendsPart();
    public final BendsPart spiderBody = new BendsPart();

    private boolean handled;

    public SpiderBendsData(Spider entity) {
        super(entity);
        for (int i = 0; i < LEGS; i++) {
            final boolean left = i % 2 == 1;
            this.limbs[i] = new Limb();
            // Values are in model pixels, matching the rig built by BendsSpiderModel.
            this.limbs[i].upperPart.setPosition(left ? 4f : -4f, 15f, 2 - i / 2);
            this.limbs[i].lowerPart.setPosition(left ? 11f : -11f, -1f, 0f);
        }
    }

    @Override
    public boolean isPoseHandled() {
        return this.handled;
    }

    @Override
    protected void animate() {
        final float theta = this.limbSwing * 0.6662f * 2f;
        final float amount = this.limbSwingAmount;

        // Airborne, the legs reach down and straighten over 5 ticks. After touchdown they crouch
        // and rise back over about 6.7 ticks.
        final float air = this.isOnGround() ? 0f : Math.min(this.getTicksInAir() * 0.2f, 1f);
        final float crouch = 1f - Math.min(this.getTicksAfterTouchdown() * KNEEL_DURATION, 1f);

        for (int i = 0; i < LEGS; i++) {
            final int pair = i / 2;
            // Multiplying by side mirrors the right leg's angles onto a left leg.
            final float side = i % 2 == 1 ? -1f : 1f;
            // Alternating groups: right hind, left middle hind, right middle front and left front
            // step together, half a stride apart from the other four.
            final float phase = theta + ((pair + i % 2) % 2) * PI;

            // The leg sweeps forward while -sin(phase) is positive, and only then lifts off.
            final float swing = Mth.cos(phase) * 20f * amount;
            final float step = Math.max(0f, -Mth.sin(phase)) * 25f * amount;

            final float lift = REST_LIFT + step - air * 20f + crouch * 20f;
            final float knee = REST_KNEE + step * 1.2f - air * 40f + crouch * 25f;

            // Raise the leg about Z first, then yaw it about Y into its rest direction.
            this.limbs[i].upperPart.rotation.setSmoothness(0.6f)
                    .orientZ(side * lift).rotateY(side * (REST_YAW[pair] - swing));
            this.limbs[i].lowerPart.rotation.setSmoothness(0.6f).orientZ(-side * knee);
        }

        // Lowered with the crouch so the bent legs still reach the ground.
        this.globalOffset.slideY(-crouch * 2f);

        // The abdomen breathes slowly (about 50 ticks) and bobs twice per stride, while the neck
        // rolls with the gait.
        final float breath = Mth.sin(BendsTicker.getTicks() / 8f) * 2f;
        this.spiderBody.rotation.setSmoothness(0.5f).orientX(breath + Mth.sin(theta * 2f) * 4f * amount);
        this.spiderNeck.rotation.setSmoothness(0.5f).orientZ(Mth.cos(theta) * 3f * amount);
        this.spiderHead.rotation.setSmoothness(0.5f).orientX(this.headPitch).rotateY(this.headYaw);

        // Always handled once animate runs, like the squid.
        this.handled = true;
    }

    @Override
    protected void updateParts(float ticksPerFrame) {
        for (Limb limb : this.limbs) {
            limb.upperPart.update(ticksPerFrame);
            limb.lowerPart.update(ticksPerFrame);
        }
        this.spiderHead.update(ticksPerFrame);
        this.spiderNeck.update(ticksPerFrame);
        this.spiderBody.update(ticksPerFrame);
    }
}
