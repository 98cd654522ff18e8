// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/** What a renderer hands on to be drawn; the stand-in records it instead of drawing. */
public interface SubmitNodeCollector {
    void submitModel(Model<?> model, PoseStack poseStack, String what);

    void submitModelPart(ModelPart part, PoseStack poseStack, String what);

    void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer);

    void submitItem(PoseStack poseStack, ItemStack stack, HumanoidArm arm);

    /** Plain notes such as a layer that chose not to draw. */
    void submitNote(String note);

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
