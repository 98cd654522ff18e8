/*
 * Animates a squid's eight tentacles, each a chain of nine parts, from the squid's own tentacle
 * movement value. animate sets target rotations and always marks the pose handled. updateParts
 * then advances every part.
 */
package me.dorvatia.mobends.anim.mob;

import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.anim.EntityBendsData;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.squid.Squid;

public final class SquidBendsData extends EntityBendsData<Squid> {
    public static final int TENTACLES = 8;
    public static final int SECTIONS = 9;
    private static final float PI = (float) Math.PI;

    public final BendsPart[][] tentacles = new BendsPart[TENTACLES][SECTIONS];

    private boolean handled;

    public SquidBendsData(Squid entity) {
        super(entity);
        for (int i = 0; i < TENTACLES; i++) {
            for (int j = 0; j < SECTIONS; j++) {
                this.tentacles[i][j] = new BendsPart();
                // Every part is finished once here, before any call to animate.
                this.tentacles[i][j].rotation.finish();
            }
        }
    }

    @Override
    public boolean isPoseHandled() {
        return this.handled;
    }

    @Override
    protected void animate() {
        // Interpolates the tentacle movement between ticks and shifts it by 1.1.
        float tentacleRotation = Mth.lerp(BendsTicker.partialTicks,
                entity.oldTentacleMovement, entity.tentacleMovement) + 1.1f;
        float rotationFactor = Math.max(0.0f, tentacleRotation / PI);
        float rotXBase = 0.0f;
        if (entity.oldTentacleMovement < PI) {
            // The root swing only applies while the previous tick's movement is below pi. For
            // example, a movement of pi/2 gives a factor of 0.5, so sin(0.25 pi) * 60 is about
            // 42.4 degrees.
            rotXBase = Mth.sin(rotationFactor * rotationFactor * PI) * 60.0f;
        }
        // The factor is reused at half the rate, as a fraction of a full turn, for the sections
        // further down each tentacle.
        rotationFactor = Math.max(0.0f, tentacleRotation / (PI * 2));

        for (int i = 0; i < TENTACLES; i++) {
            // Spreads the eight roots 45 degrees apart: tentacle 0 is at 90 degrees, 1 at 45 and 7
            // at -225.
            float rotationY = i * -360.0f / TENTACLES + 90.0f;
            this.tentacles[i][0].rotation.setSmoothness(1f / 10.0f).orientX(rotXBase).rotateY(rotationY);

            for (int j = 1; j < SECTIONS; j++) {
                float rotXOffset = 0.0f;

                if (entity.tentacleMovement < PI) {
                    // Each section is phase-shifted by 0.1 so the wave runs down the tentacle.
                    // Once the current movement reaches pi, the offset stays 0.
                    rotXOffset = Mth.sin(rotationFactor * PI * 2 + j * 0.1f) * 10.0f;
                }

                this.tentacles[i][j].rotation.setSmoothness(1f / 10.0f).orientX(-rotXOffset);
            }
        }
        this.handled = true;
    }

    @Override
    protected void updateParts(float ticksPerFrame) {
        for (BendsPart[] parts : this.tentacles) {
            for (BendsPart part : parts) {
                part.update(ticksPerFrame);
            }
        }
    }
}
