package me.dorvatia.mobends.anim;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/** Client-side driver and registry of the per-entity bend data. */
public final class BendsTicker {
    /** Ticks an entity may go unseen before its data is dropped. */
    private static final int FORGET_AFTER_TICKS = 100;

    /**
     * Keyed by entity id. Ids can be reused, so an entry is checked against its entity before use.
     */
    private static final Map<Integer, EntityBendsData<?>> DATA = new HashMap<>();

    /** The current frame's partial tick. */
    public static float partialTicks;
    /** Ticks elapsed since the previous frame, at most 1. */
    public static float ticksPerFrame;

    /**
     * Player tickCount plus the partial tick at the last frame.
     */
    private static float ticks;
    /**
     * Counts client ticks while a level is loaded and is used to age entries. It is not reset by
     * clear.
     */
    private static int clientTicks;

    private BendsTicker() {
    }

    public static float getTicks() {
        return ticks;
    }

    /** The bend data for an entity, if any, without creating or refreshing it. */
    public static @Nullable EntityBendsData<?> get(int entityId) {
        return DATA.get(entityId);
    }

    /**
     * Returns the bend data for an entity, creating it on first use, or {@code null} if the entity is
     * not bent. Also marks the entity as seen this tick and restarts its data if the id was recycled.
     */
    public static @Nullable EntityBendsData<?> getOrCreate(LivingEntity entity) {
        EntityBendsData<?> data = DATA.get(entity.getId());
        // The identity check catches a reused id that now belongs to a different entity.
        if (data == null || data.getEntity() != entity) {
            data = BendsEntities.create(entity);
            if (data == null) {
                // Drops stale data left under this id when the new entity is not bent.
                DATA.remove(entity.getId());
                return null;
            }
            DATA.put(entity.getId(), data);
        }
        data.markSeen(clientTicks);
        return data;
    }

    /** Advances the render timer and the smoothly interpolated animation each rendered frame. */
    public static void onRenderFrame(float newPartialTicks) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            return;
        }

        // For example, tickCount 200 with a partial tick of 0.25 gives 200.25.
        float newTicks = mc.player.tickCount + newPartialTicks;
        if (newTicks < ticks) {
            // Ticks jumped backwards (e.g. a rejoin); restart cleanly.
            clear();
            ticks = newTicks;
            ticksPerFrame = 0;
            return;
        }

        partialTicks = newPartialTicks;
        // Capped so a long frame cannot jump animations forward. A frame at 200.25 followed by one
        // at 200.75 gives 0.5; a gap of 3 gives 1.
        ticksPerFrame = Math.min(newTicks - ticks, 1.0F);
        ticks = newTicks;

        // Updates every tracked entity, including ones not drawn this frame.
        for (EntityBendsData<?> data : DATA.values()) {
            data.updateRender();
        }
    }

    /** Advances the discrete animations each client tick and drops data for removed entities. */
    public static void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            clear();
            return;
        }

        // Incremented before aging. Data last seen at tick 50 is dropped at tick 151, once the gap
        // exceeds 100.
        clientTicks++;
        Iterator<EntityBendsData<?>> it = DATA.values().iterator();
        while (it.hasNext()) {
            EntityBendsData<?> data = it.next();
            LivingEntity entity = data.getEntity();
            // Forget an entity that was removed, left this level, or has gone unseen too long;
            // it re-creates fresh if ever seen again.
            if (entity.isRemoved() || entity.level() != mc.level
                    || clientTicks - data.getLastSeenTick() > FORGET_AFTER_TICKS) {
                // Removing through the iterator avoids a ConcurrentModificationException on the
                // map.
                it.remove();
                continue;
            }
            data.updateClient();
        }
    }

    public static void clear() {
        DATA.clear();
    }
}
