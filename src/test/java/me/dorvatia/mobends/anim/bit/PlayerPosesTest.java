package me.dorvatia.mobends.anim.bit;

import static me.dorvatia.TestClient.rot;
import static me.dorvatia.TestClient.transform;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorvatia.TestClient;

import org.junit.jupiter.api.Test;

/** The player state bits, from console state to the bent parts the client draws. */
class PlayerPosesTest {
    private static final String KNEE = "right_leg/mobends_right_fore_leg";

    private static float x(String block, String part) {
        return rot(block, part)[0];
    }

    @Test
    void sneakLeansAndLowersOverTheGait() {
        TestClient c = new TestClient();
        c.run("set player crouching true", "tick 20");
        String b = c.render("player");
        assertEquals(20, x(b, "body"), 1);
        assertEquals(-2 / 16f, transform(b, "model")[1], 0.005);
        assertEquals(-35, x(b, "right_leg"), 1);
        assertEquals(65, x(b, KNEE), 1);

        c.run("set player motion 0 0 0.1", "tick 20");
        b = c.render("player");
        assertEquals(20, x(b, "body"), 1.5);
        float thighs = Math.abs(x(b, "right_leg") - x(b, "left_leg"));
        float knees = Math.abs(x(b, KNEE) - x(b, "left_leg/mobends_left_fore_leg"));
        assertTrue(Math.max(thighs, knees) > 8, "the legs keep stepping: " + thighs + " " + knees);
    }

    @Test
    void ladderFacesItAndClimbsWithTheHeightClimbed() {
        TestClient c = new TestClient();
        for (int y = 0; y < 6; y++) c.run("block 0 " + y + " 0 ladder north");
        c.run("block 3 0 0 ladder north", "block 3 1 0 ladder north");
        // Turned 90 degrees away from the ladder, whose climbing yaw is 0.
        c.run("set player yaw 90", "set player pos 0.5 2.5 0.5", "tick");
        // Up 0.6 blocks: the cycle is 0.6 * 2.6 = 1.56, so sin is 1: left hand and right foot up.
        c.run("set player motion 0 0.2 0", "tick 3", "set player motion 0 0 0", "tick 20");
        String b = c.render("player");
        assertEquals(-110, x(b, "right_arm"), 1.5);
        assertEquals(-160, x(b, "left_arm"), 1.5);
        assertEquals(-60, x(b, "right_leg"), 1.5);
        assertEquals(-10, x(b, "left_leg"), 1.5);
        float[] t = transform(b, "model");
        assertTrue(Math.abs(Math.abs(t[3]) - 180) < 1 && Math.abs(t[4]) < 1, "faces the ladder: " + TestClient.text(t));

        // Down 1.2 blocks winds the cycle back to -1.56: the other hand and foot.
        c.run("set player motion 0 -0.15 0", "tick 8", "set player motion 0 0 0", "tick 20");
        b = c.render("player");
        assertEquals(-160, x(b, "right_arm"), 1.5);
        assertEquals(-110, x(b, "left_arm"), 1.5);
        assertEquals(-10, x(b, "right_leg"), 1.5);

        // The short ladder ends 1.5 blocks above the feet: arms just over the level, no lean.
        c.run("set player pos 3.5 0.5 0.5", "tick 20");
        b = c.render("player");
        assertEquals(0, x(b, "body"), 1);
        assertEquals(-99, x(b, "right_arm"), 1.5);
        assertEquals(-99, x(b, "left_arm"), 1.5);
        // 0.7 above the feet: the body leans 28 over it and the arms reach down to it, 27 off vertical.
        c.run("set player pos 3.5 1.3 0.5", "tick 20");
        b = c.render("player");
        assertEquals(28, x(b, "body"), 1);
        assertEquals(-27, x(b, "right_arm"), 2);
        assertEquals(-27, x(b, "left_arm"), 2);
    }

    @Test
    void sleepingBreathesSlowly() {
        TestClient c = new TestClient();
        c.run("set player sleeping true", "tick 19");
        // At 20 ticks the breath (sin of ticks * 0.08) is in, at 59 out.
        String in = c.render("player");
        c.run("tick 38");
        String out = c.render("player");
        assertEquals(1.5, x(in, "body"), 0.3);
        assertEquals(-1.5, x(out, "body"), 0.3);
        assertEquals(12, rot(in, "right_arm")[2], 0.5);
        assertEquals(8, rot(out, "right_arm")[2], 0.5);
    }

    @Test
    void boatSitsAndHorseIsRiddenAstride() {
        TestClient c = new TestClient();
        c.spawn("boat b 0 0 0");
        c.run("set player riding b", "tick 10");
        String b = c.render("player");
        assertEquals(-80, x(b, "right_leg"), 1);
        assertEquals(60, x(b, KNEE), 1);
        assertEquals(0, x(b, "body"), 0.5);
        // 0.3 blocks a tick leans the body 6 back.
        c.run("set b motion 0.3 0 0", "tick 10");
        assertEquals(-6, x(c.render("player"), "body"), 0.5);

        c.spawn("horse h 5 0 0");
        c.run("set player riding h", "set h motion 0 0 0.4", "tick 15");
        b = c.render("player");
        assertEquals(12, x(b, "body"), 0.5);
        assertTrue(rot(b, "right_leg")[2] > 20 && rot(b, "left_leg")[2] < -20, "astride");
        // Backing away leans back, but no more than 5.
        c.run("set h motion 0 0 -0.4", "tick 15");
        assertEquals(-5, x(c.render("player"), "body"), 0.5);
    }
}
