package me.dorvatia.client.mixin;

import me.dorvatia.mobends.anim.wolf.WolfBendsData;
import me.dorvatia.mobends.render.BendsRenderState;
import me.dorvatia.mobends.render.BendsWolfModel;

import net.minecraft.client.model.animal.wolf.WolfModel;
import net.minecraft.client.renderer.entity.state.WolfRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses a wolf's rig from its bend data at the end of {@code setupAnim}.
 */
@Mixin(WolfModel.class)
public abstract class WolfModelMixin {
    /**
     * TAIL runs after vanilla setupAnim, so the rig replaces the vanilla pose. Any data that is not
     * wolf data is passed as null, which shows the vanilla parts.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/WolfRenderState;)V", at = @At("TAIL"))
    private void mobends$pose(WolfRenderState state, CallbackInfo ci) {
        BendsWolfModel.apply(((WolfModel) (Object) this).root(),
                BendsRenderState.get(state) instanceof WolfBendsData wolf ? wolf : null);
    }
}
