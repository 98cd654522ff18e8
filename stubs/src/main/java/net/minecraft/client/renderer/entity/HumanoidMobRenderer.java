// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Zombies, skeletons and the zombified piglin. */
public class HumanoidMobRenderer extends LivingEntityRenderer<Mob, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
    public HumanoidMobRenderer(HumanoidModel<HumanoidRenderState> model, HumanoidModel<HumanoidRenderState> armorModel) {
        super(model);
        // Only armour and held-item layers are added; the game's humanoid mob renderer also adds
        // head and elytra layers.
        addLayer(new HumanoidArmorLayer<>(this, armorModel));
        addLayer(new ItemInHandLayer<>(this));
    }

    @Override
    public HumanoidRenderState createRenderState() {
        return new HumanoidRenderState();
    }

    @Override
    public void extractRenderState(Mob entity, HumanoidRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        extractHumanoidRenderState(entity, state);
    }

    public static void extractHumanoidRenderState(LivingEntity entity, HumanoidRenderState state) {
        state.isCrouching = entity.isCrouching();
        state.isFallFlying = entity.isFallFlying();
        state.mainArm = entity.getMainArm();
        boolean rightHanded = entity.getMainArm() == HumanoidArm.RIGHT;
        state.rightHandItem = rightHanded ? entity.getMainHandItem() : entity.getOffhandItem();
        state.leftHandItem = rightHanded ? entity.getOffhandItem() : entity.getMainHandItem();
        state.chestEquipment = entity.chest;
    }
}
