/*
 * Walks one wolf through idle, walk, sit, stand, shake and panting on a console client, rendering
 * after each stage. It checks rotations and positions of bones under the mobends_wolf_body rig
 * against expected angles. Ticks accumulate across the whole method, so the mouth checks depend on
 * the exact tick counts of every earlier step. At the end the WOLF toggle is turned off, a second
 * wolf is checked for vanilla parts and no tongue, and the toggle is restored in finally.
 */
package me.dorvatia.mobends.anim.wolf;

import static me.dorvatia.TestClient.differs;
import static me.dorvatia.TestClient.pos;
import static me.dorvatia.TestClient.rot;
import static me.dorvatia.TestClient.transform;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsToggle;

import org.junit.jupiter.api.Test;

/** The wolf rig through the console client: its node graph, shake, panting mouth and tongue layer. */
class WolfTest {
    /**
     * Rig bone paths; LEG followed by a digit names legs 1 to 4.
     */
    private static final String B = "mobends_wolf_body", HEAD = B + "/mobends_head", LEG = B + "/mobends_leg",
            MOUTH = HEAD + "/mobends_mouth", TONGUE = HEAD + "/mobends_tongue";

    @Test
    void wolfStandsWalksSitsShakesAndPants() {
        TestClient c = new TestClient();
        c.spawn("wolf w 2 0 0");
        c.run("tick 2");
        String idle = c.render("w");
        // With the rig active, every vanilla wolf part is listed as hidden.
        assertTrue(idle.contains("hidden: head, body, upper_body, right_hind_leg, left_hind_leg, right_front_leg,"
                + " left_front_leg, tail"), idle);
        assertEquals(0, rot(idle, B)[0], 0.5);
        assertEquals(2, pos(idle, LEG + "1")[1], 0.01, "legs lifted a pixel onto the ground");
        assertEquals(36, rot(idle, B + "/mobends_tail")[0], 0.5, "90 keyframed + 36 tail angle - 90");

        // Forward motion for 6 ticks starts the walk cycle.
        c.run("set w motion 0 0 0.1", "tick 6");
        String walk = c.render("w");
        float thigh = rot(walk, LEG + "1")[0];
        assertTrue(Math.abs(thigh) > 5, walk);
        // In the trot, leg 1 moves with leg 4 and opposite to leg 2.
        assertEquals(thigh, rot(walk, LEG + "4")[0], 0.5, "trot: diagonal legs together");
        assertEquals(-thigh, rot(walk, LEG + "2")[0], 0.5);

        // The wolf stops for 6 ticks, then sits; 3 ticks in, the body should be partway between 0
        // and the -40 sitting pitch.
        c.run("set w motion 0 0 0", "tick 6", "set w sitting true", "tick 3");
        float down = rot(c.render("w"), B)[0];
        assertTrue(down < -1 && down > -39, "sitting down: " + down);
        c.run("tick 8");
        String sit = c.render("w");
        assertEquals(-40, rot(sit, B)[0], 0.5, "chest up 40 degrees");
        assertEquals(40, rot(sit, HEAD)[0], 0.5, "head kept level");
        assertEquals(-45, rot(sit, LEG + "1")[0], 0.5);
        // Seven pixels is -7/16 = -0.4375 blocks of model offset.
        assertEquals(-7 / 16F, transform(sit, "model")[1], 0.01, "rump lowered 7 pixels");

        c.run("set w sitting false", "tick 3");
        float up = rot(c.render("w"), B)[0];
        // Standing up eases back the same way, checked 3 ticks in.
        assertTrue(up < -1 && up > -39, "standing up: " + up);
        c.run("tick 6", "set w shake", "tick 10");
        String shake = c.render("w");
        assertEquals(0, rot(shake, B)[0], 0.5);
        // The shake rolls the head by more than 3 degrees while the body stays level.
        assertTrue(Math.abs(rot(shake, HEAD)[2]) > 3, shake);

        // 44 ticks so far; the mouth opens some 80 ticks after the first pose and closes 50 later.
        c.run("tick 30");
        String closed = c.render("w");
        assertEquals(0, rot(closed, MOUTH)[0], 0.1);
        // Rendered at 90 ticks in total, while the mouth is open.
        c.run("tick 16");
        String pant = c.render("w");
        float jaw = rot(pant, MOUTH)[0];
        assertTrue(jaw > 20 && jaw < 40, pant);
        // The tongue tips further than the jaw and slides out past -4 on Z.
        assertTrue(rot(pant, TONGUE)[0] > jaw && pos(pant, TONGUE)[2] < -4, "tongue slid out, drooping");
        assertEquals(2, pos(pant, LEG + "1")[1], 0.01, "the mouth layer moves only mouth and tongue");
        // The geometry transform with the tongue texture must differ from the closed-mouth
        // geometry, so the tongue strip is drawn only while panting.
        assertTrue(differs(transform(pant, "geometry entity_cutout_no_cull(mo-bends:textures/entity/wolf_tongue.png)"
                + " 4 vertices"), transform(closed, "geometry")), "tongue strip drawn on the open jaw");
        // At 144 ticks the mouth has closed again.
        c.run("tick 54");
        assertEquals(0, rot(c.render("w"), MOUTH)[0], 0.1);

        BendsConfig.get().setEnabled(BendsToggle.WOLF, false);
        try {
            // A wolf spawned while the toggle is off keeps the vanilla head and has no rig body.
            c.spawn("wolf v 0 0 3");
            c.run("tick 2");
            String vanilla = c.render("v");
            assertNotNull(rot(vanilla, "head"));
            assertNull(rot(vanilla, B));
            assertFalse(vanilla.contains("wolf_tongue"), vanilla);
        } finally {
            BendsConfig.get().setEnabled(BendsToggle.WOLF, true);
        }
    }
}
