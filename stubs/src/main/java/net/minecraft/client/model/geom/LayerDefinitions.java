// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.animal.squid.SquidModel;
import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.monster.spider.SpiderModel;
import net.minecraft.client.model.object.equipment.ElytraModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.ArmorModelSet;

/** Every model layer's definition, built once when the game loads its models. */
public final class LayerDefinitions {
    private static final CubeDeformation INNER_ARMOR = new CubeDeformation(0.5F);
    private static final CubeDeformation OUTER_ARMOR = new CubeDeformation(1.0F);

    private LayerDefinitions() {
    }

    /**
     * Only these layers exist here, while the real table holds a layer for every entity model.
     */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        roots.put(ModelLayers.PLAYER, layer(PlayerModel.createMesh(CubeDeformation.NONE, false)));
        roots.put(ModelLayers.PLAYER_SLIM, layer(PlayerModel.createMesh(CubeDeformation.NONE, true)));
        armor(roots, ModelLayers.PLAYER_ARMOR, PlayerModel.createArmorMeshSet(INNER_ARMOR, OUTER_ARMOR));
        armor(roots, ModelLayers.PLAYER_SLIM_ARMOR, PlayerModel.createArmorMeshSet(INNER_ARMOR, OUTER_ARMOR));
        roots.put(ModelLayers.ELYTRA, layer(ElytraModel.createMesh()));
        for (ModelLayerLocation humanoid : new ModelLayerLocation[] {ModelLayers.ZOMBIE, ModelLayers.HUSK, ModelLayers.DROWNED,
                ModelLayers.ZOMBIFIED_PIGLIN}) {
            roots.put(humanoid, layer(HumanoidModel.createMesh(CubeDeformation.NONE, 4, 4)));
        }
        roots.put(ModelLayers.DROWNED_OUTER_LAYER, layer(HumanoidModel.createMesh(new CubeDeformation(0.25F), 4, 4)));
        for (ArmorModelSet<ModelLayerLocation> set : java.util.List.of(ModelLayers.ZOMBIE_ARMOR, ModelLayers.HUSK_ARMOR,
                ModelLayers.DROWNED_ARMOR, ModelLayers.ZOMBIFIED_PIGLIN_ARMOR)) {
            armor(roots, set, HumanoidModel.createArmorMeshSet(INNER_ARMOR, OUTER_ARMOR));
        }
        // Skeletons have limbs 2 pixels thick.
        for (ModelLayerLocation skeleton : new ModelLayerLocation[] {ModelLayers.SKELETON, ModelLayers.STRAY,
                ModelLayers.WITHER_SKELETON, ModelLayers.BOGGED, ModelLayers.PARCHED}) {
            roots.put(skeleton, layer(HumanoidModel.createMesh(CubeDeformation.NONE, 2, 2)));
        }
        for (ModelLayerLocation outer : new ModelLayerLocation[] {ModelLayers.STRAY_OUTER_LAYER,
                ModelLayers.BOGGED_OUTER_LAYER, ModelLayers.PARCHED_OUTER_LAYER}) {
            roots.put(outer, layer(HumanoidModel.createMesh(new CubeDeformation(0.25F), 4, 4)));
        }
        for (ArmorModelSet<ModelLayerLocation> set : java.util.List.of(ModelLayers.SKELETON_ARMOR, ModelLayers.STRAY_ARMOR,
                ModelLayers.WITHER_SKELETON_ARMOR, ModelLayers.BOGGED_ARMOR, ModelLayers.PARCHED_ARMOR)) {
            armor(roots, set, HumanoidModel.createArmorMeshSet(INNER_ARMOR, OUTER_ARMOR));
        }
        roots.put(ModelLayers.SPIDER, layer(SpiderModel.createMesh()));
        // Cave spider gets the full-size spider mesh here; the real table scales that layer to
        // 0.7.
        roots.put(ModelLayers.CAVE_SPIDER, layer(SpiderModel.createMesh()));
        roots.put(ModelLayers.SQUID, layer(SquidModel.createMesh()));
        roots.put(ModelLayers.GLOW_SQUID, layer(SquidModel.createMesh()));
        roots.put(ModelLayers.WOLF, layer(WolfModel.createMesh(CubeDeformation.NONE)));
        roots.put(ModelLayers.WOLF_ARMOR, layer(WolfModel.createMesh(new CubeDeformation(0.2F))));
        return roots;
    }

    private static LayerDefinition layer(MeshDefinition mesh) {
        // Every layer is made 64 by 64 here; the real skeleton, spider, squid and wolf layers use
        // a 64 by 32 texture.
        return LayerDefinition.create(mesh, 64, 64);
    }

    private static void armor(Map<ModelLayerLocation, LayerDefinition> roots, ArmorModelSet<ModelLayerLocation> locations,
                              ArmorModelSet<MeshDefinition> meshes) {
        roots.put(locations.head(), layer(meshes.head()));
        roots.put(locations.chest(), layer(meshes.chest()));
        roots.put(locations.legs(), layer(meshes.legs()));
        roots.put(locations.feet(), layer(meshes.feet()));
    }
}
