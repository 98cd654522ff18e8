// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    public LayerDefinition apply(MeshTransformer transformer) {
        return new LayerDefinition(transformer.apply(mesh));
    }

    public MeshDefinition mesh() {
        return mesh;
    }

    public ModelPart bakeRoot() {
        return mesh.getRoot().bake();
    }
}
