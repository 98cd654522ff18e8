// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Direction;

public class CubeListBuilder {
    private static final Set<Direction> ALL_FACES = EnumSet.allOf(Direction.class);

    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        return add(x, y, z, width, height, depth, grow, ALL_FACES);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, Set<Direction> faces) {
        return add(x, y, z, width, height, depth, CubeDeformation.NONE, faces);
    }

    private CubeListBuilder add(float x, float y, float z, float width, float height, float depth,
                                CubeDeformation grow, Set<Direction> faces) {
        // Mirror is always false and there is no mirror call here, unlike the real builder, whose
        // mirror setting flips later boxes.
        cubes.add(new CubeDefinition(null, u, v, x, y, z, width, height, depth, grow, false, 1.0F, 1.0F, faces));
        return this;
    }

    List<CubeDefinition> getCubes() {
        return List.copyOf(cubes);
    }
}
