// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom.builders;

@FunctionalInterface
public interface MeshTransformer {
    MeshDefinition apply(MeshDefinition mesh);
}
