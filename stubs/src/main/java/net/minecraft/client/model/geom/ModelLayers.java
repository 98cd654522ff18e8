// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom;

import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ModelLayerLocation PLAYER_SLIM = main("player_slim");
    public static final ModelLayerLocation ELYTRA = main("elytra");
    public static final ModelLayerLocation ZOMBIE = main("zombie");
    public static final ModelLayerLocation HUSK = main("husk");
    public static final ModelLayerLocation DROWNED = main("drowned");
    public static final ModelLayerLocation DROWNED_OUTER_LAYER = layer("drowned", "outer");
    public static final ModelLayerLocation ZOMBIFIED_PIGLIN = main("zombified_piglin");
    public static final ModelLayerLocation SKELETON = main("skeleton");
    public static final ModelLayerLocation STRAY = main("stray");
    public static final ModelLayerLocation STRAY_OUTER_LAYER = layer("stray", "outer");
    public static final ModelLayerLocation WITHER_SKELETON = main("wither_skeleton");
    public static final ModelLayerLocation BOGGED = main("bogged");
    public static final ModelLayerLocation BOGGED_OUTER_LAYER = layer("bogged", "outer");
    public static final ModelLayerLocation PARCHED = main("parched");
    public static final ModelLayerLocation PARCHED_OUTER_LAYER = layer("parched", "outer");
    public static final ModelLayerLocation SPIDER = main("spider");
    public static final ModelLayerLocation CAVE_SPIDER = main("cave_spider");
    public static final ModelLayerLocation SQUID = main("squid");
    public static final ModelLayerLocation GLOW_SQUID = main("glow_squid");
    public static final ModelLayerLocation WOLF = main("wolf");
    public static final ModelLayerLocation WOLF_ARMOR = layer("wolf", "armor");
    public static final ArmorModelSet<ModelLayerLocation> PLAYER_ARMOR = armor("player");
    public static final ArmorModelSet<ModelLayerLocation> PLAYER_SLIM_ARMOR = armor("player_slim");
    public static final ArmorModelSet<ModelLayerLocation> ZOMBIE_ARMOR = armor("zombie");
    public static final ArmorModelSet<ModelLayerLocation> HUSK_ARMOR = armor("husk");
    public static final ArmorModelSet<ModelLayerLocation> DROWNED_ARMOR = armor("drowned");
    public static final ArmorModelSet<ModelLayerLocation> ZOMBIFIED_PIGLIN_ARMOR = armor("zombified_piglin");
    public static final ArmorModelSet<ModelLayerLocation> SKELETON_ARMOR = armor("skeleton");
    public static final ArmorModelSet<ModelLayerLocation> STRAY_ARMOR = armor("stray");
    public static final ArmorModelSet<ModelLayerLocation> WITHER_SKELETON_ARMOR = armor("wither_skeleton");
    public static final ArmorModelSet<ModelLayerLocation> BOGGED_ARMOR = armor("bogged");
    public static final ArmorModelSet<ModelLayerLocation> PARCHED_ARMOR = armor("parched");

    private ModelLayers() {
    }

    private static ModelLayerLocation main(String model) {
        return layer(model, "main");
    }

    /**
     * Locations are neither collected nor checked for duplicates here; the real class adds each to
     * a set and throws on a repeated one.
     */
    private static ModelLayerLocation layer(String model, String layer) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
    }

    private static ArmorModelSet<ModelLayerLocation> armor(String model) {
        return new ArmorModelSet<>(layer(model, "helmet"), layer(model, "chestplate"), layer(model, "leggings"),
                layer(model, "boots"));
    }
}
