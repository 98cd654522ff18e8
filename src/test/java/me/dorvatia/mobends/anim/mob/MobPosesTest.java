package me.dorvatia.mobends.anim.mob;

import static me.dorvatia.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsToggle;

import net.minecraft.util.Mth;

import org.junit.jupiter.api.Test;

/** Mob rigs through the console: stand, walk and jump poses, overlays, held items. */
class MobPosesTest {
    private static final String[] BIPED = {"head", "body", "right_arm", "right_arm/mobends_right_fore_arm",
            "left_arm", "right_leg", "right_leg/mobends_right_fore_leg", "left_leg"};
    private static final String[] SPIDER = {"mobends_leg_0", "mobends_leg_0/mobends_fore_leg", "mobends_leg_1",
            "mobends_leg_3", "mobends_leg_6", "body1"};
    private static final float[] ZERO = {0, 0, 0};

    /** Each mob stands bent, changes pose between two walking frames, and jumps: returns stand and walk blocks. */
    private static String[][] standWalkJump(TestClient c, String[] parts, String... names) {
        String[][] frames = new String[4][names.length];
        String[] moves = {null, "0 0 0.1", null, "0 0.5 0"};
        String[] ticks = {"tick 20", "tick 10", "tick 3", "tick 2"};
        for (int f = 0; f < 4; f++) {
            for (String name : names) if (moves[f] != null) c.run("set " + name + " motion " + moves[f]);
            c.run(ticks[f]);
            for (int i = 0; i < names.length; i++) frames[f][i] = c.render(names[i]);
        }
        for (int i = 0; i < names.length; i++) {
            assertTrue(changed(frames[0][i], null, parts), names[i]);
            assertTrue(changed(frames[0][i], frames[1][i], parts), names[i]);
            assertTrue(changed(frames[1][i], frames[2][i], parts), names[i]);
            assertTrue(changed(frames[0][i], frames[3][i], parts), names[i]);
        }
        return frames;
    }

    private static boolean changed(String a, String b, String[] parts) {
        for (String part : parts) {
            if (differs(rot(a, part), b == null ? ZERO : rot(b, part))) return true;
        }
        return false;
    }

    /** The right-hand item turns with the upper arm and the forearm (X reads 180 + angle: the body faces south). */
    private static void itemFollowsForeArm(String block) {
        float item = transform(block, "item")[3];
        float arm = rot(block, "right_arm")[0] + rot(block, BIPED[3])[0];
        assertEquals(0, Mth.wrapDegrees(item - 180 - arm), 1.5F, block);
    }

    @Test
    void zombieFamilyLeansOrStumblesByIdAndBabyStaysVanilla() {
        TestClient c = new TestClient();
        String[] names = {"z1", "hu", "dr", "z2"};
        String[] types = {"zombie", "husk", "drowned", "zombie"};
        int[] ids = new int[4];
        // Four consecutive ids always give both overlay variants.
        for (int i = 0; i < 4; i++) ids[i] = c.spawn(types[i] + " " + names[i] + " " + 2 * i + " 0 2");
        c.spawn("zombie baby -2 0 2 baby");
        c.run("set z1 mainhand iron_sword");
        String[] stand = standWalkJump(c, BIPED, names)[0];
        boolean[] seen = new boolean[2];
        for (int i = 0; i < 4; i++) {
            // animationSet = id * 3.61352 mod 2: the lean holds both arms alike, the stumble sags one 30 lower.
            int set = Math.floorMod((int) (ids[i] * 3.61352F), 2);
            seen[set] = true;
            float gap = Math.abs(rot(stand[i], "right_arm")[0] - rot(stand[i], "left_arm")[0]);
            assertEquals(set * 30, gap, 3, stand[i]);
        }
        assertTrue(seen[0] && seen[1]);
        itemFollowsForeArm(stand[0]);

        // Drawn after the bent zombies with the same model, the baby keeps every vanilla angle.
        String baby = c.render("baby");
        for (String part : BIPED) assertArrayEquals(ZERO, rot(baby, part), 0.1F, part);
    }

    @Test
    void skeletonFamilyBendsHoldsItemsAndAimsBows() {
        TestClient c = new TestClient();
        String[] names = {"sk", "st", "wi", "bo", "pa"};
        String[] types = {"skeleton", "stray", "wither_skeleton", "bogged", "parched"};
        for (int i = 0; i < 5; i++) c.spawn(types[i] + " " + names[i] + " " + 2 * i + " 0 2");
        c.run("set sk mainhand iron_sword");
        String[][] f = standWalkJump(c, BIPED, names);
        itemFollowsForeArm(f[0][0]);
        // Walking, the arms swing stiffly, almost straight at the elbow.
        for (String walk : f[1]) assertEquals(-5, rot(walk, BIPED[3])[0], 0.5F, walk);

        c.spawn("skeleton ar -2 0 2");
        c.run("set ar mainhand bow", "set ar aggressive true", "tick 10");
        String bow = c.render("ar");
        // Not drawing yet: the body twists 50 away and the bow arm, turned back, points along the look.
        assertEquals(-50, rot(bow, "body")[1], 2, bow);
        assertArrayEquals(new float[] {-90, 0, 0}, rot(bow, "right_arm"), 2, bow);
    }

    @Test
    void zombifiedPiglinHunchesAndSlashesWhileSwinging() {
        TestClient c = new TestClient();
        c.spawn("zombified_piglin zp 2 0 2");
        String stand = standWalkJump(c, BIPED, "zp")[0][0];
        // A 25 degree hunch (breathing 3), the head raised by it, the arms dangling 5 in front.
        assertEquals(25, rot(stand, "body")[0], 4, stand);
        assertEquals(0, rot(stand, "head")[0], 1, stand);
        assertEquals(-5, rot(stand, "right_arm")[0], 2, stand);

        c.run("tick 20", "set zp swing", "tick 4");
        String slash = c.render("zp");
        assertTrue(rot(slash, "right_arm")[0] < -45, slash);
        assertTrue(rot(slash, "body")[1] < -10, slash);
        c.run("tick 10");
        String after = c.render("zp");
        assertEquals(0, rot(after, "body")[1], 1, after);
        assertEquals(25, rot(after, "body")[0], 4, after);
    }

    @Test
    void spidersShowTheRigInsteadOfVanillaLegs() {
        TestClient c = new TestClient();
        c.spawn("spider sp 2 0 2");
        c.spawn("cave_spider cs -2 0 2");
        for (String block : standWalkJump(c, SPIDER, "sp", "cs")[0]) {
            assertTrue(block.contains("hidden: right_hind_leg, left_hind_leg, right_middle_hind_leg, left_middle_hind_leg, "
                    + "right_middle_front_leg, left_middle_front_leg, right_front_leg, left_front_leg"), block);
            // At rest every knee folds 70 down, mirrored on the left legs.
            for (int i = 0; i < 8; i++) {
                assertEquals(i % 2 == 0 ? -70 : 70, rot(block, "mobends_leg_" + i + "/mobends_fore_leg")[2], 1, block);
            }
        }
        BendsConfig.get().setEnabled(BendsToggle.SPIDER, false);
        try {
            c.spawn("spider off 0 0 -3");
            String off = c.render("off");
            assertNull(rot(off, "mobends_leg_0"), off);
            assertNotNull(rot(off, "right_hind_leg"), off);
        } finally {
            BendsConfig.get().setEnabled(BendsToggle.SPIDER, true);
        }
    }
}
