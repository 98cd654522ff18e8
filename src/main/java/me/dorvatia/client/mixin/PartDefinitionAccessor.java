/*
 * Exposes a part definition's private cube list and pose, letting other code inspect a model
 * part's geometry and its rest transform.
 */
package me.dorvatia.client.mixin;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a {@link PartDefinition}'s cubes and pose. */
@Mixin(PartDefinition.class)
public interface PartDefinitionAccessor {
    @Accessor("cubes")
    List<CubeDefinition> mobends$cubes();

    /**
     * Rest offset and rotation of the part.
     */
    @Accessor("partPose")
    PartPose mobends$partPose();
}
