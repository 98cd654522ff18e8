/*
 * Exercises EntityBendsData on a zombie that is created but never added to the level. move shifts
 * it and calls updateClient once, standing for one client tick, and frames calls updateRender.
 * JUnit makes a new instance for each test, so each test gets its own client, zombie and data.
 */
package me.dorvatia.mobends.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorvatia.TestClient;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;

import org.junit.jupiter.api.Test;

/** The ground, jump and strafe rules, on a zombie moved by hand one client tick at a time. */
class EntityBendsDataTest {
    private final TestClient client = new TestClient();
    private final Zombie zombie = EntityTypes.ZOMBIE.create(client.mc.level);
    private final EntityBendsData<?> data = BendsEntities.create(zombie);

    private void move(double dx, double dy, double dz) {
        zombie.setPos(zombie.getX() + dx, zombie.getY() + dy, zombie.getZ() + dz);
        data.updateClient();
    }

    private void frames(int n) {
        // ticksPerFrame is a shared static; setting it to 1 makes each frame count as one whole
        // tick, so 3 frames give 3 ticks in the air.
        BendsTicker.ticksPerFrame = 1;
        for (int i = 0; i < n; i++) data.updateRender();
    }

    @Test
    void stairsAreGroundWhileNotRising() {
        client.run("block 0 0 0 stairs");
        move(0, 1.5, 0);
        assertFalse(data.isOnGround(), "rising over stairs");
        move(0, 0, 0);
        assertTrue(data.isOnGround(), "resting over stairs");
        move(3, 0, 0);
        assertFalse(data.isOnGround(), "over air");
        move(0, -1.5, 0);
        assertTrue(data.isOnGround(), "on the floor");
    }

    @Test
    void jumpNeedsAFreshRiseAfterTwoTicksInTheAir() {
        zombie.setPos(0, 2, 0);
        move(0, 0, 0);
        frames(3);
        assertEquals(3, data.getTicksInAir());
        // Rising 0.25 and then 0.75 on the next tick: the second rise follows a rise, so the count
        // stays at 3.
        move(0, 0.25, 0);
        move(0, 0.75, 0);
        assertEquals(3, data.getTicksInAir(), "already rising");
        move(0, 0, 0);
        move(0, 0.375, 0);
        assertEquals(3, data.getTicksInAir(), "rise of 0.375");
        move(0, 0, 0);
        move(0, 0.5, 0);
        assertEquals(0, data.getTicksInAir(), "jump");
        // With the count rebuilt to only 2, the same 0.5 rise after a rest no longer resets it.
        frames(2);
        move(0, 0, 0);
        move(0, 0.5, 0);
        assertEquals(2, data.getTicksInAir(), "only 2 ticks in the air");
    }

    @Test
    void strafingNeedsASidewaysShareOfSin30() {
        // Looking along +Z.
        move(0, 0, 0);
        assertFalse(data.isStrafing(), "standing still");
        move(0.03, 0, 0);
        assertFalse(data.isStrafing(), "within the dead zone");
        // Worked: 0.06 sideways and 0.1 forward make a sideways share of 0.06 / 0.117 = 0.51, over
        // sin 30 = 0.5; 0.05 and 0.1 give 0.45, under it.
        move(0.06, 0, 0.1);
        assertTrue(data.isStrafing());
        move(0.05, 0, 0.1);
        assertFalse(data.isStrafing());
        move(0, 0, -0.2);
        assertFalse(data.isStrafing(), "backwards");
        zombie.setYaw(90);
        move(0, 0, 0.1);
        assertTrue(data.isStrafing(), "sideways to a look along -X");
        move(-0.1, 0, 0);
        assertFalse(data.isStrafing(), "along the look");
    }
}
