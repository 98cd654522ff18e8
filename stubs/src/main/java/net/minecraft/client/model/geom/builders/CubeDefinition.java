// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom.builders;

import java.util.Set;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class CubeDefinition {
    private final @Nullable String comment;
    private final Vector3fc origin;
    private final Vector3fc dimensions;
    private final CubeDeformation grow;
    private final boolean mirror;
    private final UVPair texCoord;
    private final UVPair texScale;
    private final Set<Direction> visibleFaces;

    public CubeDefinition(@Nullable String comment, float texU, float texV, float x, float y, float z,
                          float width, float height, float depth, CubeDeformation grow, boolean mirror,
                          float texScaleU, float texScaleV, Set<Direction> visibleFaces) {
        this.comment = comment;
        this.texCoord = new UVPair(texU, texV);
        this.origin = new Vector3f(x, y, z);
        this.dimensions = new Vector3f(width, height, depth);
        this.grow = grow;
        this.mirror = mirror;
        this.texScale = new UVPair(texScaleU, texScaleV);
        this.visibleFaces = visibleFaces;
    }

    /** Only the face count is baked: the stand-in draws nothing. */
    int faces() {
        return visibleFaces.size();
    }
}
