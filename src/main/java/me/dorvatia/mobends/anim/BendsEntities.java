/*
 * Builds per-entity bend data from a fixed table of entity types, each paired with a config toggle
 * and a factory. The static block fills the table once at class load. create looks up the entity's
 * exact type, checks the toggle and the baby flag, then runs the factory. Several types share one
 * data class: zombie, husk and drowned all use ZombieBendsData, and all five skeleton kinds use
 * SkeletonBendsData.
 */
package me.dorvatia.mobends.anim;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

import me.dorvatia.mobends.anim.mob.SkeletonBendsData;
import me.dorvatia.mobends.anim.mob.SpiderBendsData;
import me.dorvatia.mobends.anim.mob.SquidBendsData;
import me.dorvatia.mobends.anim.mob.ZombieBendsData;
import me.dorvatia.mobends.anim.mob.ZombifiedPiglinBendsData;
import me.dorvatia.mobends.anim.wolf.WolfBendsData;
import me.dorvatia.mobends.config.BendsToggle;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;

import org.jetbrains.annotations.Nullable;

/**
 * Registry mapping each supported entity type to the {@link EntityBendsData} that drives it, plus
 * the {@link BendsToggle} that gates it. Adding a mob is one line in the static block.
 */
public final class BendsEntities {
    /**
     * Pairs the toggle that create checks with the factory that builds the data; the factory is
     * allowed to return null.
     */
    private record Entry(BendsToggle toggle, Function<LivingEntity, @Nullable EntityBendsData<?>> factory) {
    }

    /**
     * Keyed by EntityType identity, so only the exact type objects registered below match. An
     * entity whose type is not listed gets no data, even if its class extends a supported one.
     */
    private static final Map<EntityType<?>, Entry> ENTRIES = new IdentityHashMap<>();

    static {
        // Returns null for a player entity that is not an AbstractClientPlayer, so create yields
        // null for it as well.
        register(EntityTypes.PLAYER, BendsToggle.PLAYER,
                entity -> entity instanceof AbstractClientPlayer player ? new PlayerBendsData(player) : null);

        // These casts rely on the key: create passes only entities whose getType() is the
        // registered type, so the zombie lambda receives zombie-type entities.
        register(EntityTypes.ZOMBIE, BendsToggle.ZOMBIE, entity -> new ZombieBendsData((Zombie) entity));
        register(EntityTypes.HUSK, BendsToggle.HUSK, entity -> new ZombieBendsData((Zombie) entity));
        register(EntityTypes.DROWNED, BendsToggle.DROWNED, entity -> new ZombieBendsData((Zombie) entity));

        register(EntityTypes.SKELETON, BendsToggle.SKELETON, entity -> new SkeletonBendsData((AbstractSkeleton) entity));
        register(EntityTypes.STRAY, BendsToggle.STRAY, entity -> new SkeletonBendsData((AbstractSkeleton) entity));
        register(EntityTypes.WITHER_SKELETON, BendsToggle.WITHER_SKELETON,
                entity -> new SkeletonBendsData((AbstractSkeleton) entity));
        // Bogged and Parched use the skeleton animations.
        register(EntityTypes.BOGGED, BendsToggle.BOGGED,
                entity -> new SkeletonBendsData((AbstractSkeleton) entity));
        register(EntityTypes.PARCHED, BendsToggle.PARCHED,
                entity -> new SkeletonBendsData((AbstractSkeleton) entity));

        register(EntityTypes.ZOMBIFIED_PIGLIN, BendsToggle.ZOMBIFIED_PIGLIN,
                entity -> new ZombifiedPiglinBendsData((ZombifiedPiglin) entity));

        register(EntityTypes.SPIDER, BendsToggle.SPIDER, entity -> new SpiderBendsData((Spider) entity));
        register(EntityTypes.CAVE_SPIDER, BendsToggle.CAVE_SPIDER, entity -> new SpiderBendsData((Spider) entity));

        register(EntityTypes.SQUID, BendsToggle.SQUID, entity -> new SquidBendsData((Squid) entity));
        register(EntityTypes.GLOW_SQUID, BendsToggle.GLOW_SQUID, entity -> new SquidBendsData((Squid) entity));

        register(EntityTypes.WOLF, BendsToggle.WOLF, entity -> new WolfBendsData((Wolf) entity));
    }

    /**
     * Only static members; the class is never instantiated.
     */
    private BendsEntities() {
    }

    /**
     * Registering the same type twice replaces the earlier entry, as Map.put does.
     */
    private static void register(EntityType<?> type, BendsToggle toggle,
                                 Function<LivingEntity, @Nullable EntityBendsData<?>> factory) {
        ENTRIES.put(type, new Entry(toggle, factory));
    }

    /**
     * Creates the bend data for an entity, or {@code null} if its type is unsupported, its toggle is
     * off, or it is a baby (no animation data for children).
     */
    public static @Nullable EntityBendsData<?> create(LivingEntity entity) {
        // A null entry means the type is unsupported.
        Entry entry = ENTRIES.get(entity.getType());
        // The checks run in order, so isEnabled is consulted only for registered types and isBaby
        // only when the toggle is on.
        if (entry == null || !entry.toggle().isEnabled() || entity.isBaby()) {
            return null;
        }
        // The factory's result is passed through unchanged, so this can still be null for the
        // player case.
        return entry.factory().apply(entity);
    }
}
