// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots;

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots = roots;
    }

    public static EntityModelSet vanilla() {
        return new EntityModelSet(LayerDefinitions.createRoots());
    }

    public LayerDefinition definition(ModelLayerLocation location) {
        return roots.get(location);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        return roots.get(location).bakeRoot();
    }
}
