/*
 * Exposes the cube list a builder has accumulated, so cubes added through its fluent calls can be
 * read back after building.
 */
package me.dorvatia.client.mixin;

import java.util.List;

import net.minecraft.client.model.geom.builders.CubeDefinition;
import net.minecraft.client.model.geom.builders.CubeListBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a {@link CubeListBuilder}'s accumulated cubes. */
@Mixin(CubeListBuilder.class)
public interface CubeListBuilderAccessor {
    @Accessor("cubes")
    List<CubeDefinition> mobends$cubes();
}
