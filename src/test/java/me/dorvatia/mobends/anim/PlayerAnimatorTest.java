/*
 * Checks the player's bent poses by reading part rotations, in degrees, from the rendered player
 * block, and uses isPoseHandled to see which states take the pose and which leave it vanilla. Each
 * pose call builds a new TestClient, runs its commands and renders, so tests share no world state.
 * Toggles are shared config and are restored in finally. The priority test stacks two states and
 * turns off the higher one's toggle: a vanilla result shows the lower state was not picked in its
 * place.
 */
package me.dorvatia.mobends.anim;

import static me.dorvatia.TestClient.rot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.anim.bit.SwimBit;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsToggle;

import org.junit.jupiter.api.Test;

/** Player states, the torch overlay and the animator's priority order, through the console client. */
class PlayerAnimatorTest {
    /**
     * Paths of the bent forearm and foreleg, each a mobends child under the vanilla arm or leg.
     */
    private static final String RFA = "right_arm/mobends_right_fore_arm", LFA = "left_arm/mobends_left_fore_arm";
    private static final String RFL = "right_leg/mobends_right_fore_leg", LFL = "left_leg/mobends_left_fore_leg";
    /**
     * Replaced by each pose call; handled reads the player of the latest client.
     */
    private TestClient client;

    /** Runs the commands on a fresh client and returns the player's rendered block. */
    private String pose(String... commands) {
        client = new TestClient();
        client.run(commands);
        return client.render("player");
    }

    private boolean handled() {
        // False means the animator left the vanilla pose.
        return BendsTicker.get(client.mc.player.getId()).isPoseHandled();
    }

    /** Runs the commands with the toggle off and tells whether the pose was handled. */
    private boolean handledWithout(BendsToggle toggle, String... commands) {
        // Turned off before the fresh client starts and back on in finally, so a failing assertion
        // cannot leave it off for later tests.
        BendsConfig.get().setEnabled(toggle, false);
        try {
            pose(commands);
            return handled();
        } finally {
            BendsConfig.get().setEnabled(toggle, true);
        }
    }

    private static float x(String block, String part) {
        // Index 0 is the x rotation; rot gives null for an undrawn part, so this throws there.
        return rot(block, part)[0];
    }

    private static void near(float expected, float actual, float tolerance) {
        assertEquals(expected, actual, tolerance);
    }

    @Test
    void standBendsKneesAndTurnsLegsOut() {
        String p = pose("tick 20");
        assertTrue(handled());
        // Standing holds the knees at 4 and the forearms at -4, and turns the thighs out by 5
        // either way on y.
        near(4, x(p, RFL), 0.5F);
        near(-4, x(p, RFA), 0.5F);
        near(5, rot(p, "right_leg")[1], 0.5F);
        near(-5, rot(p, "left_leg")[1], 0.5F);
    }

    @Test
    void walkAlternatesForelegs() {
        String p = pose("set player motion 0 0 0.1", "tick 20");
        assertTrue(Math.abs(x(p, RFL) - x(p, LFL)) > 30, p);
        // The forelegs must differ by over 30 degrees, while both forearms stay between -21 and 0.
        assertTrue(Math.max(x(p, RFA), x(p, LFA)) <= 0 && Math.min(x(p, RFA), x(p, LFA)) >= -21, p);
    }

    @Test
    void sprintBendsOneForearmFar() {
        String p = pose("set player motion 0 0 0.3", "set player sprinting true", "tick 20");
        assertTrue(Math.min(x(p, RFA), x(p, LFA)) < -30, p);
    }

    @Test
    void jumpTucksRightLegHigher() {
        String p = pose("set player motion 0 0.5 0", "tick 5");
        // Tucked: the right foreleg sits over 20 degrees above the left, and the right thigh is
        // past -20.
        assertTrue(x(p, RFL) > x(p, LFL) + 20 && x(p, "right_leg") < -20, p);
    }

    @Test
    void sprintJumpSplitsLegsAndTwistsBody() {
        String p = pose("set player motion 0 0 0.3", "set player sprinting true", "tick 10", "set player motion 0 0.5 0.3", "tick 3");
        assertTrue(Math.abs(x(p, "right_leg") - x(p, "left_leg")) > 60, p);
        assertTrue(Math.abs(rot(p, "body")[1]) > 10, p);
    }

    @Test
    void fallSpreadsArmsAndTiltsBody() {
        String p = pose("tick", "set player pos 0 300 0", "tick 60");
        // Index 3 of the transform is the model's x rotation, near 160 once the fall has lasted 60
        // ticks.
        near(90, rot(p, "right_arm")[2], 25);
        near(-90, rot(p, "left_arm")[2], 25);
        near(160, TestClient.transform(p, "model PlayerModel")[3], 2);
    }

    @Test
    void swimKeepsKneesAtTenAndArmsOverhead() {
        String p = pose("set player swimming true", "set player motion 0 0 0.1", "tick 20");
        near(10, x(p, RFL), 0.5F);
        near(10, x(p, LFL), 0.5F);
        assertTrue(Math.abs(x(p, "right_arm")) > 90, p);
        // The elbows bend over the recover phase and straighten over the reset, with no snap at 22.
        BipedBendsData<?> data = (BipedBendsData<?>) BendsTicker.get(client.mc.player.getId());
        // SwimBit is run by hand at limbSwing 21.99 and 22.01, just either side of 22, and the
        // smoothed elbow x of the two runs must agree within 0.01.
        float[] elbow = new float[2];
        for (int i = 0; i < elbow.length; i++) {
            data.limbSwing = 21.99F + i * 0.02F;
            new SwimBit().perform(data);
            elbow[i] = data.rightForeArm.rotation.finish().getSmooth().x;
        }
        near(elbow[0], elbow[1], 0.01F);
    }

    @Test
    void creativeFlightHoversOrLeansIntoMotion() {
        String hover = pose("set player flying true", "set player pos 0 5 0", "tick 20");
        near(5, x(hover, RFL), 0.5F);
        String moving = pose("set player flying true", "set player pos 0 5 0", "set player motion 0 0 0.3", "tick 20");
        near(8, x(moving, RFL), 0.5F);
        near(20, x(moving, LFL), 0.5F);
        near(-10, x(moving, RFA), 0.5F);
        // At motion 0.3 the model's x rotation is expected at 180 - 0.3 * 30 = 171 degrees.
        near(180 - 0.3F * 30, TestClient.transform(moving, "model PlayerModel")[3], 1);
    }

    @Test
    void elytraSweepsArmsBackFurtherWithRocket() {
        String glide = pose("set player chest elytra", "set player pos 0 50 0", "set player fall_flying true",
                "set player motion 0 0 0.3", "tick 20");
        near(-90, x(glide, "head"), 3);
        near(-5, rot(glide, "left_arm")[2], 2);
        // Attaching the rocket to the player turns the left arm's z rotation from -5 in the glide
        // to -25, with the right arm at 25.
        String boost = pose("set player chest elytra", "set player pos 0 50 0", "set player fall_flying true",
                "set player motion 0 0 0.3", "spawn firework_rocket r 0 50 0", "set r attached player", "tick 20");
        near(-25, rot(boost, "left_arm")[2], 2);
        near(25, rot(boost, "right_arm")[2], 2);
    }

    @Test
    void spectatorRiptideAndDisabledStateStayVanilla() {
        String p = pose("set player spectator true", "set player motion 0 0 0.1", "tick 5");
        assertFalse(handled());
        // Unhandled, so the foreleg keeps vanilla's 0 even while moving.
        assertEquals(0, x(p, RFL), 0.01F);
        // spin_attack is the riptide state, and it too is left to vanilla.
        pose("set player spin_attack true", "tick 5");
        assertFalse(handled());
        assertFalse(handledWithout(BendsToggle.WALK, "set player motion 0 0 0.1", "tick 5"));
    }

    @Test
    void torchRaisesTheArmHoldingIt() {
        // {main arm, hand, motion, raised arm}: standing or walking.
        String[][] cases = {{"right", "mainhand", "0", "right_arm"}, {"right", "offhand", "0.1", "left_arm"},
                {"left", "mainhand", "0.1", "left_arm"}, {"left", "offhand", "0", "right_arm"}};
        for (String[] c : cases) {
            // Worked for the first case: a right main arm with the torch in the main hand raises
            // right_arm, whose forearm path is right_arm/mobends_ plus right_fore_arm.
            String p = pose("set player main_arm " + c[0], "set player " + c[1] + " torch", "set player motion 0 0 " + c[2], "tick 10");
            near(-90, x(p, c[3]), 5);
            near(-5, x(p, c[3] + "/mobends_" + c[3].replace("arm", "fore_arm")), 0.5F);
        }
        // Sprinting keeps the gait's forearm bend (-10 or -45) instead.
        String sprint = pose("set player mainhand torch", "set player motion 0 0 0.3", "set player sprinting true", "tick 10");
        assertTrue(x(sprint, RFA) < -8, sprint);
    }

    @Test
    void priorityOrderAndFallbacks() {
        // The higher state's toggle off gives vanilla: the lower one, still on, was not chosen.
        assertFalse(handledWithout(BendsToggle.SLEEPING, "spawn horse h", "set player riding h", "set player sleeping true", "tick 3"));
        assertFalse(handledWithout(BendsToggle.RIDING, "spawn horse h", "set player riding h", "set player fall_flying true", "tick 3"));
        assertFalse(handledWithout(BendsToggle.SITTING, "spawn boat b", "set player riding b", "set player fall_flying true", "tick 3"));
        assertFalse(handledWithout(BendsToggle.ELYTRA, "set player pos 0 5 0", "set player fall_flying true", "set player flying true", "tick 3"));
        assertFalse(handledWithout(BendsToggle.FLYING, "block 0 5 0 ladder", "set player pos 0.5 5 0.5", "set player flying true", "tick 3"));
        assertFalse(handledWithout(BendsToggle.LADDER_CLIMB, "block 0 5 0 ladder", "set player pos 0.5 5 0.5", "set player swimming true", "tick 3"));
        assertFalse(handledWithout(BendsToggle.SWIM, "set player pos 0 5 0", "set player swimming true", "tick 3"));
        assertFalse(handledWithout(BendsToggle.JUMP, "set player motion 0 0.5 0", "tick 3"));
        assertFalse(handledWithout(BendsToggle.SNEAK, "set player crouching true", "tick 3"));
        // Falling takes over from the jump after 10 ticks of falling (a teleport up restarts the count).
        assertTrue(handledWithout(BendsToggle.FALL, "tick", "set player pos 0 60 0", "tick 5"));
        assertFalse(handledWithout(BendsToggle.FALL, "tick", "set player pos 0 60 0", "tick 15"));
        // Gliding runs no hand actions, so a trident in use does not drop the pose to vanilla.
        pose("set player pos 0 5 0", "set player fall_flying true", "set player mainhand trident", "set player using main", "tick 3");
        assertTrue(handled());
    }
}
