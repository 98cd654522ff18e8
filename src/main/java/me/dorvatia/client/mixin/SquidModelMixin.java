package me.dorvatia.client.mixin;

import me.dorvatia.mobends.anim.mob.SquidBendsData;
import me.dorvatia.mobends.render.BendsRenderState;
import me.dorvatia.mobends.render.BendsSquidModel;

import net.minecraft.client.model.animal.squid.SquidModel;
import net.minecraft.client.renderer.entity.state.SquidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses a squid's model from its bend data at the end of {@code setupAnim}.
 */
@Mixin(SquidModel.class)
public abstract class SquidModelMixin {
    /**
     * TAIL runs after vanilla setupAnim, so the bend pose is applied last. Any data that is not
     * squid data is passed as null, just like missing data.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/SquidRenderState;)V", at = @At("TAIL"))
    private void mobends$pose(SquidRenderState state, CallbackInfo ci) {
        // Passes null when the state holds no squid bend data.
        BendsSquidModel.apply(((SquidModel)(Object) this).root(),
                BendsRenderState.get(state) instanceof SquidBendsData squid ? squid : null);
    }
}
