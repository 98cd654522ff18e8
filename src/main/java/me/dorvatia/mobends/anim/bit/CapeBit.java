/*
 * Drives the cape from how far the cloak's interpolated position trails the player. That lag is
 * split into a vertical flap, plus a forward lean and a sideways sway measured relative to body
 * yaw. Walking bob adds a flutter, and crouching lifts the cape. updateBend then derives the cape
 * bend and a clamped lateral value from horizontal speed. Flying while sprinting swaps in a fixed
 * trailing angle and a faster wave speed.
 */
package me.dorvatia.mobends.anim.bit;

import me.dorvatia.mobends.anim.AnimBit;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.PlayerBendsData;

import net.minecraft.client.entity.ClientAvatarState;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;

public final class CapeBit extends AnimBit<PlayerBendsData> {
    private static final float SNEAK_LIFT = 25.0F;
    private static final float FLIGHT_WAVE_SPEED = 4.0F;
    private static final float NORMAL_WAVE_SPEED = 1.0F;
    private static final float FLIGHT_TRAIL = 82.0F;
    private static final float SPRINT_SPEED = 0.28F;
    private static final float BEND_AT_REST = 0.5F;
    private static final float BEND_AT_SPEED = 1.1F;
    private static final float LATERAL_GAIN = 0.35F;
    private static final float LATERAL_LIMIT = 12.0F;

    @Override
    public void perform(PlayerBendsData data) {
        AbstractClientPlayer player = data.getPlayer();
        ClientAvatarState cloak = player.avatarState();
        float partialTicks = BendsTicker.partialTicks;
        data.cape.rotation.orientX(0);

        // Each lag component is the cloak position minus the player position, with both
        // interpolated by partialTicks.
        double lagX = cloak.getInterpolatedCloakX(partialTicks) - Mth.lerp(partialTicks, player.xo, player.getX());
        double lagY = cloak.getInterpolatedCloakY(partialTicks) - Mth.lerp(partialTicks, player.yo, player.getY());
        double lagZ = cloak.getInterpolatedCloakZ(partialTicks) - Mth.lerp(partialTicks, player.zo, player.getZ());

        float bodyRot = Mth.rotLerp(partialTicks, player.yBodyRotO, player.yBodyRot);
        // Unit facing vector from the body yaw in degrees.
        double forwardX = Math.sin(bodyRot * Mth.DEG_TO_RAD);
        double forwardZ = -Math.cos(bodyRot * Mth.DEG_TO_RAD);

        // Vertical lag is scaled by 10 and clamped to the range -6..32: lagY 0.5 gives 5, and lagY
        // 4 is capped at 32.
        float flap = (float)Mth.clamp(lagY * 10.0D, -6.0D, 32.0D);
        // lean projects the lag onto the facing vector and scales it by 100; negative projections
        // are floored to 0, so they add no lean.
        float lean = Math.max((float)(lagX * forwardX + lagZ * forwardZ) * 100.0F, 0.0F);
        // sway projects the lag onto the perpendicular of the facing vector and keeps its sign, so
        // it can tilt either way.
        float sway = (float)(lagX * forwardZ - lagZ * forwardX) * 100.0F;
        float bob = cloak.getInterpolatedBob(partialTicks);
        float walkDistance = cloak.getInterpolatedWalkDistance(partialTicks);

        // The flutter follows walk distance and is scaled by bob, so a bob of 0 removes it
        // entirely.
        flap += Mth.sin(walkDistance * 6.0F) * 32.0F * bob;

        if(player.isCrouching()) {
            flap += SNEAK_LIFT;
        }

        updateBend(data, sway);

        // In sprinting flight, lean and flap are ignored and only sway still tilts the cape.
        if(data.isFlying() && player.isSprinting()) {
            data.cape.rotation.setSmoothness(0.5f)
                    .orientX(FLIGHT_TRAIL)
                    .rotateZ(sway / 2.f);
            data.setCapeWaveSpeed(FLIGHT_WAVE_SPEED);
        }
        else {
            data.cape.rotation.setSmoothness(0.5f)
                    .orientX(6.0F + lean / 2.0F + flap)
                    .rotateZ(sway / 2.f)
                    .rotateY(-sway / 2.f);
            data.setCapeWaveSpeed(NORMAL_WAVE_SPEED);
        }
    }

    /**
     * speedFactor is speed divided by 0.28, clamped to 0..1. For example, speed 0.14 gives 0.5,
     * which gives a bend of 0.8 and a lateral of sway*0.35*0.7; sway 60 would give 14.7, which is
     * clamped to 12.
     */
    private static void updateBend(PlayerBendsData data, float sway) {
        float speed = (float) data.getInterpolatedXZMotionMagnitude();
        float speedFactor = Mth.clamp(speed / SPRINT_SPEED, 0F, 1.0F);

        data.setCapeBend(Mth.lerp(speedFactor, BEND_AT_REST, BEND_AT_SPEED));

        float lateral = sway * LATERAL_GAIN * (0.4F + 0.6F * speedFactor);
        data.setCapeLateral(Mth.clamp(lateral, -LATERAL_LIMIT, LATERAL_LIMIT));
    }
}
