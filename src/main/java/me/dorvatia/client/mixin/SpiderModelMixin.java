package me.dorvatia.client.mixin;

import me.dorvatia.mobends.anim.mob.SpiderBendsData;
import me.dorvatia.mobends.render.BendsRenderState;
import me.dorvatia.mobends.render.BendsSpiderModel;

import net.minecraft.client.model.monster.spider.SpiderModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses a spider's model from its bend data at the end of {@code setupAnim}.
 */
@Mixin(SpiderModel.class)
public abstract class SpiderModelMixin {
    /**
     * TAIL runs after vanilla setupAnim, so the rig's pose is applied last. Any data that is not
     * spider data is passed as null, which shows the vanilla legs.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;)V", at = @At("TAIL"))
    private void mobends$pose(LivingEntityRenderState state, CallbackInfo ci) {
        BendsSpiderModel.apply(((SpiderModel) (Object) this).root(),
                BendsRenderState.get(state) instanceof SpiderBendsData spider ? spider : null);
    }
}
