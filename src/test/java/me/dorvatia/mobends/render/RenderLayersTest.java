/*
 * Drives the console TestClient with text commands, renders frames, and reads part rotations and
 * render transforms back from the text to check the bent model's render layers: the cape, elytra,
 * held item, chest armour, first-person arm, whole-body turn and squid tentacles. q and angle turn
 * the degree triples into quaternions and measure how far apart they are, so most checks allow
 * about a degree. Each test starts its own client. The one that changes the global BendsConfig
 * puts it back in a finally block.
 */
package me.dorvatia.mobends.render;

import static me.dorvatia.TestClient.rot;
import static me.dorvatia.TestClient.transform;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsToggle;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The render-side jobs, read from the console client's frames. */
class RenderLayersTest {
    /**
     * Path of the forearm part that BendsMesh adds under the right arm.
     */
    private static final String FORE = "right_arm/mobends_right_fore_arm";

    /** A rotation from degrees {x, y, z} at index i, in the ZYX order the parts and transforms use. */
    private static Quaternionf q(float[] r, int i) {
        // JOML's rotationZYX takes the z angle first and builds Rz·Ry·Rx. Since r[i] is x, the
        // arguments are passed back to front.
        return new Quaternionf().rotationZYX((float) Math.toRadians(r[i + 2]), (float) Math.toRadians(r[i + 1]),
                (float) Math.toRadians(r[i]));
    }

    private static double angle(Quaternionf a, Quaternionf b) {
        // difference gives the rotation from a to b, and its w is the cosine of half the angle.
        // abs makes q and -q count as equal, and min(1) keeps rounding from pushing acos out of
        // range. Two rotations 10 degrees apart give w ≈ 0.9962 and so 10.
        return Math.toDegrees(2 * Math.acos(Math.min(1, Math.abs(a.difference(b, new Quaternionf()).w))));
    }

    @Test
    void bentCapeReplacesTheVanillaCape() {
        TestClient c = new TestClient();
        c.run("set player cape true", "tick 5");
        String block = c.render("player");
        assertTrue(block.contains("vanilla cape skipped"), block);
        // 12 ribs of 4 quads and the 2 end caps.
        assertTrue(block.contains("geometry entity_solid(minecraft:textures/cape.png) 200 vertices"), block);
        // Each pair hides the cape with its first setting and restores it with the second, so
        // every case starts from a drawn cape. The word cape must be absent altogether, vanilla or
        // bent.
        for (String[] s : new String[][] {{"invisible true", "invisible false"}, {"show_cape false", "show_cape true"},
                {"chest elytra", "chest none"}}) {
            c.run("set player " + s[0]);
            assertFalse(c.render("player").contains("cape"), s[0]);
            c.run("set player " + s[1]);
        }
        // With the toggle off, the vanilla cape draws and no bent geometry is made. The finally
        // block restores the shared config for later tests.
        BendsConfig.get().setEnabled(BendsToggle.CAPE, false);
        try {
            block = c.render("player");
            assertTrue(block.contains("vanilla cape drawn") && !block.contains("geometry"), block);
        } finally {
            BendsConfig.get().setEnabled(BendsToggle.CAPE, true);
        }
    }

    @Test
    void elytraRidesTheBentTorso() {
        TestClient c = new TestClient();
        c.run("set player chest elytra", "set player crouching true", "tick 20");
        String block = c.render("player");
        float[] body = rot(block, "body");
        assertEquals(20, body[0], 1, "sneak lean");
        // transform arrays hold the translation and then degrees, so index 3 reads the model
        // rotation. The torso's rotation is that rotation times the body part's.
        Quaternionf torso = q(transform(block, "model"), 3).mul(q(body, 0));
        assertEquals(0, angle(q(transform(block, "elytra"), 3), torso), 1, block);
    }

    /** A player eating, which bends the right forearm. */
    private static String eating(TestClient c) {
        c.run("set player mainhand bread", "set player using main", "tick 10");
        String block = c.render("player");
        assertEquals(-45, rot(block, FORE)[0], 1);
        return block;
    }

    @Test
    void heldItemFollowsTheBentForearm() {
        String block = eating(new TestClient());
        // The model, arm and forearm rotations are chained, and the bread's transform must match
        // the end of that chain within 1 degree. JOML's mul changes arm in place.
        Quaternionf arm = q(transform(block, "model"), 3).mul(q(rot(block, "right_arm"), 0));
        Quaternionf item = q(transform(block, "item bread in right hand"), 3);
        assertEquals(0, angle(item, arm.mul(q(rot(block, FORE), 0))), 1, block);
    }

    @Test
    void chestArmourFollowsTheBentForearm() {
        TestClient c = new TestClient();
        c.run("set player chest iron_chestplate");
        String block = eating(c);
        // Cutting the text at the armor section makes rot read the chestplate model's forearm
        // rather than the player's.
        String armor = block.substring(block.indexOf("armor HumanoidModel"));
        assertArrayEquals(rot(block, FORE), rot(armor, FORE), 0.01F, armor);
    }

    @Test
    void firstPersonArmIsStraight() {
        TestClient c = new TestClient();
        eating(c);
        // The same client is eating with the forearm at -45 in third person, yet all three
        // rotations of the first-person forearm must stay at 0.
        assertArrayEquals(new float[3], rot(c.run("hand"), "arm/mobends_right_fore_arm"), 0.01F);
    }

    @Test
    void bodyTransformTurnsAboutMidHeight() {
        TestClient c = new TestClient();
        c.run("set player flying true", "set player pos 0 5 0", "set player motion 0 0 0.3", "tick 20");
        float[] t = transform(c.render("player"), "model");
        // Flying forward leans the centre rotation away from vanilla's turn to the body yaw.
        Quaternionf turn = q(t, 3);
        assertTrue(angle(turn, new Quaternionf().rotationY((float) Math.PI)) > 5, TestClient.text(t));
        // It pivots 0.9 blocks up, half the player's 1.8-block box, so that point stays in place.
        Vector3f p = turn.transform(new Vector3f(0, 0.9F, 0));
        // If t = c − R·c for c = (0, 0.9, 0), then t + R·c = c: the translation plus the rotated
        // centre gives the centre back, within 0.005.
        assertArrayEquals(new float[] {0, 0.9F, 0}, new float[] {t[0] + p.x, t[1] + p.y, t[2] + p.z}, 0.005F);
    }

    @Test
    void squidTentacleChainsWave() {
        TestClient c = new TestClient();
        // The two squids stand 4 blocks apart, and each gets its own block in the frame text,
        // found by " name #".
        c.spawn("squid sq 2 0 0");
        c.spawn("glow_squid gs -2 0 0");
        c.run("tick 3");
        String frame = c.run("render");
        c.run("tick 5");
        String later = c.run("render");
        for (String name : new String[] {"sq", "gs"}) {
            String block = frame.substring(frame.indexOf(" " + name + " #"));
            assertTrue(block.contains("hidden: tentacle0, tentacle1, tentacle2, tentacle3, tentacle4, tentacle5,"
                    + " tentacle6, tentacle7"), block);
            // The tip sits eight mobends_section links below tentacle 7, so that chain is at least
            // 8 sections deep.
            String tip = "mobends_tentacle_7" + "/mobends_section".repeat(8);
            assertTrue(block.contains("part " + tip + " pos"), block);
            String laterBlock = later.substring(later.indexOf(" " + name + " #"));
            // Five ticks later the first section of tentacle 2 must have turned, which shows the
            // chain animates over time.
            assertTrue(TestClient.differs(rot(block, "mobends_tentacle_2/mobends_section"),
                    rot(laterBlock, "mobends_tentacle_2/mobends_section")));
        }
    }
}
