// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity.animal.squid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Its tentacles beat in a cycle of 2 pi. */
public class Squid extends Mob {
    public float oldTentacleMovement, tentacleMovement;

    public Squid(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        oldTentacleMovement = tentacleMovement;
        tentacleMovement += 0.2F;
        if (tentacleMovement > (float) Math.PI * 2) {
            tentacleMovement -= (float) Math.PI * 2;
            oldTentacleMovement = tentacleMovement;
        }
    }
}
