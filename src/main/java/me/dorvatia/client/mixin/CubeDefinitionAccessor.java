/*
 * Exposes a cube definition's private geometry and texture fields as getters, so other code can
 * read back each cube's placement, size, inflation, mirroring and UV layout.
 */
package me.dorvatia.client.mixin;

import java.util.Set;

import net.minecraft.client.model.geom.builders.CubeDefinition;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.core.Direction;

import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a {@link CubeDefinition}'s geometry. */
@Mixin(CubeDefinition.class)
public interface CubeDefinitionAccessor {
    /**
     * Corner offset of the cube in the owning part's local space.
     */
    @Accessor("origin")
    Vector3fc mobends$origin();

    @Accessor("dimensions")
    Vector3fc mobends$dimensions();

    @Accessor("grow")
    CubeDeformation mobends$grow();

    @Accessor("mirror")
    boolean mobends$mirror();

    @Accessor("texCoord")
    UVPair mobends$texCoord();

    @Accessor("texScale")
    UVPair mobends$texScale();

    /**
     * Which of the six faces the cube emits.
     */
    @Accessor("visibleFaces")
    Set<Direction> mobends$visibleFaces();
}
