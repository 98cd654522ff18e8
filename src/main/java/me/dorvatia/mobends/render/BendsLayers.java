/*
 * Maps model layer locations to mesh transformers that prepare meshes for animation, and applies
 * them to a whole set of layer definitions. The static block fills TARGETS once when the class
 * loads. Player and zombie-family layers get the humanoid-profile transformer, skeleton-family
 * layers get the skeleton profile, and spider, squid and wolf layers get their own model
 * transformers. transform copies every entry of the given map and swaps in the transformed
 * definition wherever the location has a registered transformer.
 */
package me.dorvatia.mobends.render;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.renderer.entity.ArmorModelSet;

/**
 * Model-layer mesh transformations. Registers, per model layer, the transformer that
 * prepares its mesh for animation (split limbs, moved pivots).
 */
public final class BendsLayers {

    /**
     * Written only during static initialisation. A repeated location would overwrite the earlier
     * transformer.
     */
    private static final Map<ModelLayerLocation, MeshTransformer> TARGETS = new HashMap<>();

    static {
        // One transformer per profile, shared by every layer registered with it.
        MeshTransformer humanoid = BendsMesh.transformer(BendsMesh.Profile.HUMANOID);
        MeshTransformer skeleton = BendsMesh.transformer(BendsMesh.Profile.SKELETON);

        add(humanoid, ModelLayers.PLAYER, ModelLayers.PLAYER_SLIM);
        add(humanoid, ModelLayers.PLAYER_ARMOR);
        add(humanoid, ModelLayers.PLAYER_SLIM_ARMOR);

        add(humanoid, ModelLayers.ZOMBIE, ModelLayers.HUSK, ModelLayers.DROWNED,
                ModelLayers.DROWNED_OUTER_LAYER);
        add(humanoid, ModelLayers.ZOMBIE_ARMOR);
        add(humanoid, ModelLayers.HUSK_ARMOR);
        add(humanoid, ModelLayers.DROWNED_ARMOR);
        add(humanoid, ModelLayers.ZOMBIFIED_PIGLIN);
        add(humanoid, ModelLayers.ZOMBIFIED_PIGLIN_ARMOR);

        add(skeleton, ModelLayers.SKELETON, ModelLayers.STRAY, ModelLayers.STRAY_OUTER_LAYER,
                ModelLayers.WITHER_SKELETON, ModelLayers.BOGGED, ModelLayers.BOGGED_OUTER_LAYER,
                ModelLayers.PARCHED, ModelLayers.PARCHED_OUTER_LAYER);
        add(skeleton, ModelLayers.SKELETON_ARMOR);
        add(skeleton, ModelLayers.STRAY_ARMOR);
        add(skeleton, ModelLayers.WITHER_SKELETON_ARMOR);
        add(skeleton, ModelLayers.BOGGED_ARMOR);
        add(skeleton, ModelLayers.PARCHED_ARMOR);

        add(BendsSpiderModel.TRANSFORMER, ModelLayers.SPIDER, ModelLayers.CAVE_SPIDER);
        add(BendsSquidModel.TRANSFORMER, ModelLayers.SQUID, ModelLayers.GLOW_SQUID);
        add(BendsWolfModel.TRANSFORMER, ModelLayers.WOLF, ModelLayers.WOLF_ARMOR);
    }

    private BendsLayers() {
    }

    private static void add(MeshTransformer transformer, ModelLayerLocation... layers) {
        for (ModelLayerLocation layer : layers) {
            TARGETS.put(layer, transformer);
        }
    }

    /**
     * An armour set expands to its head, chest, legs and feet layers, all registered with the same
     * transformer.
     */
    private static void add(MeshTransformer transformer, ArmorModelSet<ModelLayerLocation> armor) {
        add(transformer, armor.head(), armor.chest(), armor.legs(), armor.feet());
    }

    /** Applies the registered transformation to the matching layers; others pass through unchanged. */
    public static Map<ModelLayerLocation, LayerDefinition> transform(
            Map<ModelLayerLocation, LayerDefinition> roots) {
        // The builder keeps the entry order of roots, and the returned map is immutable. The keys
        // come from a Map, so the builder never sees a duplicate.
        ImmutableMap.Builder<ModelLayerLocation, LayerDefinition> result = ImmutableMap.builder();
        for (Map.Entry<ModelLayerLocation, LayerDefinition> entry : roots.entrySet()) {
            MeshTransformer transformer = TARGETS.get(entry.getKey());
            LayerDefinition definition = entry.getValue();
            // A location with no transformer passes through as the very same definition object.
            result.put(entry.getKey(), transformer == null ? definition : definition.apply(transformer));
        }
        return result.build();
    }
}
