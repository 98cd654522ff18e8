// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;

/**
 * Each constant goes into BY_NAME in declaration order; unlike Minecraft, variants such as husk,
 * drowned and stray are built with their base classes rather than their own classes.
 */
public final class EntityTypes {
    /** The console's entity type names. */
    public static final Map<String, EntityType<?>> BY_NAME = new LinkedHashMap<>();

    public static final EntityType<AbstractClientPlayer> PLAYER = register("player", AbstractClientPlayer::new, 0.6F, 1.8F);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Zombie> HUSK = register("husk", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Zombie> DROWNED = register("drowned", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<AbstractSkeleton> SKELETON = register("skeleton", AbstractSkeleton::new, 0.6F, 1.99F);
    public static final EntityType<AbstractSkeleton> STRAY = register("stray", AbstractSkeleton::new, 0.6F, 1.99F);
    public static final EntityType<AbstractSkeleton> WITHER_SKELETON = register("wither_skeleton", AbstractSkeleton::new, 0.7F, 2.4F);
    public static final EntityType<AbstractSkeleton> BOGGED = register("bogged", AbstractSkeleton::new, 0.6F, 1.99F);
    public static final EntityType<AbstractSkeleton> PARCHED = register("parched", AbstractSkeleton::new, 0.6F, 1.99F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = register("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F);
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4F, 0.9F);
    public static final EntityType<Spider> CAVE_SPIDER = register("cave_spider", Spider::new, 0.7F, 0.5F);
    public static final EntityType<Squid> SQUID = register("squid", Squid::new, 0.8F, 0.8F);
    public static final EntityType<Squid> GLOW_SQUID = register("glow_squid", Squid::new, 0.8F, 0.8F);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.6F, 0.85F);
    /**
     * Width 1.4 rounds Minecraft's horse width of 1.3964844, and the horse is built as a plain
     * Mob.
     */
    public static final EntityType<Mob> HORSE = register("horse", Mob::new, 1.4F, 1.6F);
    public static final EntityType<Entity> BOAT = register("boat", Entity::new, 1.375F, 0.5625F);
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = register("firework_rocket", FireworkRocketEntity::new, 0.25F, 0.25F);

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name,
            java.util.function.BiFunction<EntityType<T>, net.minecraft.world.level.Level, T> factory, float width, float height) {
        EntityType<T> type = new EntityType<>(name, factory, width, height);
        BY_NAME.put(name, type);
        return type;
    }
}
