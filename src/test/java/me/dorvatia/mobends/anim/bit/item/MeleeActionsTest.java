/*
 * Drives a console TestClient through sword, fist and skeleton swings and checks the angles the
 * client draws. Each test builds its own client, runs console commands in order, renders one
 * entity's block and reads part rotations with rot or the model's turn with transform. Expected
 * values come with tolerances, because the poses ease from tick to tick. The spin-attack test
 * switches a global config toggle and switches it back in a finally block, so the other tests
 * still run with spin attacks on.
 */
package me.dorvatia.mobends.anim.bit.item;

import static me.dorvatia.TestClient.rot;
import static me.dorvatia.TestClient.transform;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsToggle;

import net.minecraft.util.Mth;

import org.junit.jupiter.api.Test;

/** Sword combos and punches, from console swings to the bent parts the client draws. */
class MeleeActionsTest {
    /**
     * Forearm paths under each arm, read on X to tell a straight punching elbow from the bent
     * guard.
     */
    private static final String RIGHT_FORE = "right_arm/mobends_right_fore_arm";
    private static final String LEFT_FORE = "left_arm/mobends_left_fore_arm";

    /** How far the drawn model is turned from the way the entity faces. */
    private static float turn(String block) {
        // The model transform holds two angles at [3] and [4]. When [3] is beyond 90 either way,
        // the yaw is read as 180 - [4], which undoes a flipped Euler reading.
        float[] t = transform(block, "model");
        // The 180 offset is removed and the result is wrapped, so that [4] = 150 with [3] = 0
        // gives 150 - 180 = -30, the sword guard's turn.
        return Mth.wrapDegrees((Math.abs(t[3]) > 90 ? 180 - t[4] : t[4]) - 180);
    }

    /** Swings hits times, gap ticks apart, and returns the turn 4 ticks into the last hit. */
    private static float lastHitTurn(TestClient c, int hits, int gap) {
        // The guard ends 40 ticks after an attack, so waiting 45 lets an earlier combo and guard
        // fade before the count starts.
        c.run("tick 45");
        // Runs hits - 1 spaced swings, so with hits = 1 only the final swing below happens.
        for (int i = 1; i < hits; i++) c.run("set player swing", "tick " + gap);
        c.run("set player swing", "tick 3");
        return turn(c.render("player"));
    }

    @Test
    void swordSlashesWithTheSwingThenHoldsTheGuard() {
        TestClient c = new TestClient();
        // Five ticks let the held sword settle before the swing starts.
        c.run("set player mainhand iron_sword", "tick 5", "set player swing", "tick 3");
        String early = c.render("player");
        c.run("tick 2");
        String late = c.render("player");
        assertTrue(rot(early, "right_arm")[0] < -60, "sword arm raised");
        // The body turns from 25 toward -30 as the cut sweeps: -24 at swing progress 0.5.
        assertEquals(-24.3, rot(late, "body")[1], 3);
        // The body must sweep more than 10 degrees between the two renders, which are 2 ticks
        // apart.
        assertTrue(rot(early, "body")[1] > rot(late, "body")[1] + 10);

        // Ten ticks after the cut, the guard should hold a -30 turn with the body pitched about
        // 20.
        c.run("tick 10");
        String guard = c.render("player");
        assertEquals(-30, turn(guard), 2);
        assertEquals(20, rot(guard, "body")[0], 3);
        c.run("tick 40");
        assertEquals(0, turn(c.render("player")), 1, "the guard ends 40 ticks after the attack");
    }

    @Test
    void everyThirdQuickHitWhirlsWhenSpinAttacksAreOn() {
        TestClient c = new TestClient();
        c.run("set player mainhand iron_sword");
        // Within 31 either way is the plain slash turn, so a larger value can only be the whirl.
        assertTrue(Math.abs(lastHitTurn(c, 3, 17)) < 31, "hits 17 ticks apart make no combo");
        float whirl = lastHitTurn(c, 3, 8);
        assertTrue(Math.abs(whirl) > 60, "whirl: " + whirl);
        c.run("tick");
        // One tick later the turn has moved by more than 20, so the whirl advances with the attack
        // timer instead of holding still.
        assertTrue(Math.abs(turn(c.render("player")) - whirl) > 20, "spins with the attack timer");
        assertTrue(Math.abs(lastHitTurn(c, 4, 8)) < 31, "the fourth hit slashes");
        BendsConfig.get().setEnabled(BendsToggle.SPIN_ATTACK, false);
        try {
            assertTrue(Math.abs(lastHitTurn(c, 3, 8)) < 31, "no whirl with spin attacks off");
        } finally {
            BendsConfig.get().setEnabled(BendsToggle.SPIN_ATTACK, true);
        }
    }

    @Test
    void fistsPunchInTurnFromTheGuard() {
        TestClient c = new TestClient();
        // The hands are empty, so the swing is a punch.
        c.run("tick 5", "set player swing", "tick 3");
        String first = c.render("player");
        assertTrue(rot(first, RIGHT_FORE)[0] > -15, "main arm punches first, elbow straight");
        assertTrue(rot(first, "body")[1] < -15, "body turns away from the punching side");
        c.run("tick 10");
        String guard = c.render("player");
        // Between punches both forearms fold to about -80.
        assertEquals(-80, rot(guard, RIGHT_FORE)[0], 3);
        assertEquals(-80, rot(guard, LEFT_FORE)[0], 3);
        // A second swing punches with the other arm, and the body turns the other way.
        c.run("set player swing", "tick 3");
        String second = c.render("player");
        assertTrue(rot(second, LEFT_FORE)[0] > -15 && rot(second, RIGHT_FORE)[0] < -70, "then the other");
        assertTrue(rot(second, "body")[1] > 15);
    }

    @Test
    void skeletonSlashesWithItsMainArm() {
        TestClient c = new TestClient();
        c.spawn("skeleton s 2 0 0");
        // With main_arm left, the skeleton's main arm is its left arm.
        c.run("set s mainhand iron_sword", "set s main_arm left", "tick 5", "set s swing", "tick 3");
        String slash = c.render("s");
        assertTrue(rot(slash, "left_arm")[0] < -60 && rot(slash, "right_arm")[0] > -30, "left arm slashes");
        c.run("tick 15");
        // The left-handed guard turns +30, the opposite sign of the right-handed player's -30
        // above.
        assertEquals(30, turn(c.render("s")), 2);
    }
}
