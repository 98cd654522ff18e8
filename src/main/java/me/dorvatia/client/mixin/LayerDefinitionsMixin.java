package me.dorvatia.client.mixin;

import java.util.Map;

import me.dorvatia.mobends.render.BendsLayers;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prepares the mob meshes: split limbs for the zombie and skeleton families, and the spider, squid
 * and wolf rigs.
 */
@Mixin(LayerDefinitions.class)
public abstract class LayerDefinitionsMixin {
    /**
     * RETURN sees the finished map of every layer, before any model is baked from it.
     */
    @Inject(method = "createRoots", at = @At("RETURN"), cancellable = true)
    private static void mobends$transformLayers(CallbackInfoReturnable<Map<ModelLayerLocation, LayerDefinition>> cir) {
        cir.setReturnValue(BendsLayers.transform(cir.getReturnValue()));
    }
}
