/*
 * Checks when BendsTicker makes and drops an entity's bend data. Data is made on the first tick
 * that renders the entity and never for an entity past the render distance. It is dropped on
 * removal, after more than 100 unseen ticks and on leaving the level. It is never made for babies
 * or disabled toggles, and it is made afresh when a new entity reuses an id.
 */
package me.dorvatia.mobends.anim;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import me.dorvatia.TestClient;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsToggle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;

import org.junit.jupiter.api.Test;

/** The bend data life cycle, driven through the console client's ticks and frames. */
class BendsTickerTest {
    @Test
    void dataIsMadeOnFirstRenderAndDroppedWhenGone() {
        TestClient client = new TestClient();
        int near = client.spawn("zombie near 1 0 0");
        int far = client.spawn("zombie far 500 0 0");
        assertNull(BendsTicker.get(near), "not rendered yet");
        client.run("tick");
        assertNotNull(BendsTicker.get(near));
        assertNull(BendsTicker.get(far), "never rendered: past the render distance");

        client.run("set near removed", "tick");
        assertNull(BendsTicker.get(near));

        int walker = client.spawn("zombie walker 2 0 0");
        // The walker is drawn on the first tick, then moved 500 blocks off: 100 unseen ticks keep
        // its data and the 101st drops it.
        client.run("tick", "set walker pos 500 0 0", "tick 100");
        assertNotNull(BendsTicker.get(walker), "unseen for 100 ticks is kept");
        client.run("tick");
        assertNull(BendsTicker.get(walker), "unseen for over 100 ticks is dropped");

        int stays = client.spawn("zombie stays 2 0 0");
        client.run("tick");
        client.mc.leaveLevel();
        client.mc.tick();
        assertNull(BendsTicker.get(stays), "leaving the level drops everything");
    }

    @Test
    void babiesAndDisabledTogglesGetNoData() {
        TestClient client = new TestClient();
        int baby = client.spawn("zombie baby 1 0 0 baby");
        // The toggle lives in the shared config, so it is turned off before the husk spawns and
        // restored in finally for the other tests.
        BendsConfig.get().setEnabled(BendsToggle.HUSK, false);
        try {
            int husk = client.spawn("husk husk 0 0 1");
            client.run("tick");
            assertNull(BendsTicker.get(baby));
            assertNull(BendsTicker.get(husk));
        } finally {
            BendsConfig.get().setEnabled(BendsToggle.HUSK, true);
        }
    }

    @Test
    void reusedIdGetsFreshData() {
        TestClient client = new TestClient();
        int id = client.spawn("zombie first 1 0 0");
        client.run("tick");
        EntityBendsData<?> first = BendsTicker.get(id);
        client.run("set first removed");
        // The new zombie is added under the removed one's id before any tick, and a single render
        // must replace the old data with data bound to it.
        Entity second = EntityTypes.ZOMBIE.create(client.mc.level);
        second.setId(id);
        client.mc.level.addEntity(second);
        client.run("render");
        assertNotSame(first, BendsTicker.get(id));
        assertSame(second, BendsTicker.get(id).getEntity());
    }
}
