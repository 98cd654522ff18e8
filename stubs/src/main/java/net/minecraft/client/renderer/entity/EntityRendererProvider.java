// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public interface EntityRendererProvider {
    class Context {
        private final EntityModelSet models;

        public Context(EntityModelSet models) {
            this.models = models;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            return models.bakeLayer(location);
        }
    }
}
