package me.dorvatia.mobends.anim.bit.item;

import static me.dorvatia.TestClient.rot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsToggle;

import org.junit.jupiter.api.Test;

/** Hand actions and the controller's choice of action, hand and toggle result, through the console client. */
class ActionControllerTest {
    private static final String RFA = "right_arm/mobends_right_fore_arm", LFA = "left_arm/mobends_left_fore_arm";
    private TestClient client;

    /** Runs the commands on a fresh client and returns the player's rendered block. */
    private String pose(String... commands) {
        client = new TestClient();
        return more(commands);
    }

    private String more(String... commands) {
        client.run(commands);
        return client.render("player");
    }

    private boolean handled() {
        return BendsTicker.get(client.mc.player.getId()).isPoseHandled();
    }

    private static float x(String block, String part) {
        return rot(block, part)[0];
    }

    private static void near(float expected, float actual, float tolerance) {
        assertEquals(expected, actual, tolerance);
    }

    @Test
    void toolSwingPitchesTheMainArm() {
        assertTrue(x(pose("set player mainhand iron_pickaxe", "tick 5"), "right_arm") > -5);
        // Pitch sin(sqrt(progress) * 2pi) * 50 - 30: -30 as the swing starts, about -78 halfway.
        near(-30, x(more("set player swing", "tick"), "right_arm"), 3);
        near(-78, x(more("tick 3"), "right_arm"), 5);
    }

    @Test
    void spearThrustsFromItsStance() {
        // At rest the body turns 35 and the forearm is chambered at -70; the thrust turns the body
        // toward -10 and straightens the forearm toward -5.
        String rest = pose("set player mainhand iron_spear", "tick 20");
        near(35, rot(rest, "body")[1], 2);
        near(-70, x(rest, RFA), 1);
        String thrust = more("set player swing", "tick 6");
        assertTrue(rot(thrust, "body")[1] < 10 && x(thrust, RFA) > -40, thrust);
    }

    @Test
    void bowDrawTwistsBodyAndBendsStringArm() {
        String p = pose("set player mainhand bow", "set player using main", "tick 20");
        near(25, rot(p, "body")[1], 1);
        near(-90, x(p, "right_arm"), 1);
        near(-45, x(p, LFA), 1);
    }

    @Test
    void crossbowChargesThenHoldsCharged() {
        String charge = pose("set player mainhand crossbow", "set player using main", "tick 30");
        near(-20, x(charge, RFA), 1);
        near(-95, x(charge, LFA), 1);
        String hold = pose("set player mainhand crossbow charged", "tick 20");
        near(-25, rot(hold, "body")[1], 1);
        near(-10, x(hold, RFA), 1);
        near(-30, x(hold, LFA), 1);
    }

    @Test
    void shieldBendsTheBlockingForearm() {
        String p = pose("set player offhand shield", "set player using off", "tick 10");
        near(-45, x(p, LFA), 1);
        near(-4, x(p, RFA), 1);
    }

    @Test
    void eatingAndDrinkingRaiseTheFood() {
        for (String food : new String[] {"bread", "potion"}) {
            String p = pose("set player mainhand " + food, "set player using main", "tick 20");
            near(-45, x(p, RFA), 1);
            near(15, rot(p, "head")[1], 1);
        }
    }

    @Test
    void tridentAndSpyglassInUseStayVanilla() {
        pose("set player mainhand trident", "set player using main", "tick 5");
        assertFalse(handled());
        String p = pose("set player offhand spyglass", "set player using off", "tick 5");
        assertFalse(handled());
        near(0, x(p, LFA), 0.01F);
    }

    @Test
    void disabledAttackGivesVanillaOnlyWhileAttacking() {
        BendsConfig.get().setEnabled(BendsToggle.TOOL_SWING, false);
        try {
            pose("set player mainhand iron_pickaxe", "tick 5");
            assertTrue(handled());
            more("set player swing", "tick 8");
            assertFalse(handled(), "swung 8 ticks ago");
            more("tick 5");
            assertTrue(handled());
        } finally {
            BendsConfig.get().setEnabled(BendsToggle.TOOL_SWING, true);
        }
    }

    @Test
    void choiceOfActionAndHand() {
        // Use beats attack: eating off-hand bread while swinging the main-hand pickaxe.
        String p = pose("set player mainhand iron_pickaxe", "set player offhand bread", "set player using off", "tick 10",
                "set player swing", "tick");
        near(-45, x(p, LFA), 1);
        assertTrue(x(p, "right_arm") > -10, p);
        // Use actions go on the using arm, attacks on the main arm (left-handed: off hand is right).
        near(-45, x(pose("set player main_arm left", "set player offhand shield", "set player using off", "tick 10"), RFA), 1);
        near(-30, x(pose("set player main_arm left", "set player mainhand iron_pickaxe", "tick 5", "set player swing", "tick"), "left_arm"), 3);
        // A charged crossbow is held only while nothing listed is in use.
        near(-45, x(pose("set player mainhand crossbow charged", "set player offhand shield", "set player using off", "tick 10"), LFA), 1);
        pose("set player mainhand crossbow charged", "set player offhand trident", "set player using off", "tick 5");
        assertFalse(handled());
        // A disabled use action gives vanilla.
        BendsConfig.get().setEnabled(BendsToggle.BOW, false);
        try {
            pose("set player mainhand bow", "set player using main", "tick 5");
            assertFalse(handled());
        } finally {
            BendsConfig.get().setEnabled(BendsToggle.BOW, true);
        }
    }
}
