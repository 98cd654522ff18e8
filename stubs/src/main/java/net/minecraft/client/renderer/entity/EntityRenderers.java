// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.animal.squid.SquidModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.spider.SpiderModel;
import net.minecraft.client.model.object.equipment.ElytraModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

/** One renderer per drawn entity type; Fabric API's layer event fires as each living renderer is made. */
public final class EntityRenderers {
    private EntityRenderers() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
        // Only these fifteen entity types get a renderer, so GameRenderer skips any other type;
        // the game builds one for each type with a registered provider.
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
        // The player renderer shares this map and has one model; the game keeps player renderers
        // apart, one per skin model type.
        renderers.put(EntityTypes.PLAYER, new AvatarRenderer(new PlayerModel(context.bakeLayer(ModelLayers.PLAYER)),
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_ARMOR.chest())),
                new ElytraModel(context.bakeLayer(ModelLayers.ELYTRA))));
        humanoid(renderers, context, EntityTypes.ZOMBIE, ModelLayers.ZOMBIE, ModelLayers.ZOMBIE_ARMOR);
        humanoid(renderers, context, EntityTypes.HUSK, ModelLayers.HUSK, ModelLayers.HUSK_ARMOR);
        humanoid(renderers, context, EntityTypes.DROWNED, ModelLayers.DROWNED, ModelLayers.DROWNED_ARMOR);
        humanoid(renderers, context, EntityTypes.ZOMBIFIED_PIGLIN, ModelLayers.ZOMBIFIED_PIGLIN, ModelLayers.ZOMBIFIED_PIGLIN_ARMOR);
        humanoid(renderers, context, EntityTypes.SKELETON, ModelLayers.SKELETON, ModelLayers.SKELETON_ARMOR);
        humanoid(renderers, context, EntityTypes.STRAY, ModelLayers.STRAY, ModelLayers.STRAY_ARMOR);
        humanoid(renderers, context, EntityTypes.WITHER_SKELETON, ModelLayers.WITHER_SKELETON, ModelLayers.WITHER_SKELETON_ARMOR);
        humanoid(renderers, context, EntityTypes.BOGGED, ModelLayers.BOGGED, ModelLayers.BOGGED_ARMOR);
        humanoid(renderers, context, EntityTypes.PARCHED, ModelLayers.PARCHED, ModelLayers.PARCHED_ARMOR);
        renderers.put(EntityTypes.SPIDER, new SpiderRenderer(new SpiderModel(context.bakeLayer(ModelLayers.SPIDER))));
        renderers.put(EntityTypes.CAVE_SPIDER, new SpiderRenderer(new SpiderModel(context.bakeLayer(ModelLayers.CAVE_SPIDER))));
        renderers.put(EntityTypes.SQUID, new SquidRenderer(new SquidModel(context.bakeLayer(ModelLayers.SQUID))));
        renderers.put(EntityTypes.GLOW_SQUID, new SquidRenderer(new SquidModel(context.bakeLayer(ModelLayers.GLOW_SQUID))));
        renderers.put(EntityTypes.WOLF, new WolfRenderer(new WolfModel(context.bakeLayer(ModelLayers.WOLF))));
        renderers.forEach((type, renderer) -> {
            LivingEntityRenderer living = (LivingEntityRenderer) renderer;
            LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers(
                    (EntityType<? extends LivingEntity>) type, living, layer -> {
                        System.out.println("[Fabric API] layer " + layer.getClass().getSimpleName() + " added to the " + type + " renderer");
                        living.addLayer(layer);
                    }, context);
        });
        return renderers;
    }

    private static void humanoid(Map<EntityType<?>, EntityRenderer<?, ?>> renderers, EntityRendererProvider.Context context,
                                 EntityType<?> type, ModelLayerLocation layer, ArmorModelSet<ModelLayerLocation> armor) {
        // Only the chest armour layer is baked, though the game uses all four.
        renderers.put(type, new HumanoidMobRenderer(new HumanoidModel<>(context.bakeLayer(layer)),
                new HumanoidModel<>(context.bakeLayer(armor.chest()))));
    }
}
