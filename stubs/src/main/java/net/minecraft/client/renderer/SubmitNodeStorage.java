// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Records each submission as text lines: posed parts in degrees, transforms, vertex counts. */
public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    @Override
    public void submitModel(Model<?> model, PoseStack poseStack, String what) {
        // The game draws a model from its root part's pose.
        poseStack.pushPose();
        model.root().translateAndRotate(poseStack);
        lines.add(what + " " + model.getClass().getSimpleName() + ", transform " + transform(poseStack.last().pose));
        poseStack.popPose();
        partLines(model.root().children());
    }

    @Override
    public void submitModelPart(ModelPart part, PoseStack poseStack, String what) {
        lines.add(what + ", transform " + transform(poseStack.last().pose));
        partLines(Map.of("arm", part));
    }

    /** The named parts and all below them, then the hidden ones in one line. */
    private void partLines(Map<String, ModelPart> parts) {
        List<String> hidden = new ArrayList<>();
        parts.forEach((name, part) -> parts(name, part, hidden));
        if (!hidden.isEmpty()) lines.add("  hidden: " + String.join(", ", hidden));
    }

    /** One line a visible part; a hidden part is named once, with nothing below it. */
    private void parts(String path, ModelPart part, List<String> hidden) {
        if (!part.visible) {
            hidden.add(path);
            return;
        }
        lines.add(String.format(Locale.ROOT, "  part %s pos %.2f %.2f %.2f rot %.1f %.1f %.1f", path, part.x, part.y, part.z,
                Math.toDegrees(part.xRot), Math.toDegrees(part.yRot), Math.toDegrees(part.zRot)));
        for (Map.Entry<String, ModelPart> child : part.children().entrySet()) {
            parts(path + "/" + child.getKey(), child.getValue(), hidden);
        }
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        int[] vertices = {0};
        VertexConsumer counter = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                vertices[0]++;
                return this;
            }

            @Override
            public VertexConsumer setColor(int color) {
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer setOverlay(int overlay) {
                return this;
            }

            @Override
            public VertexConsumer setLight(int light) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                return this;
            }
        };
        // The geometry callback runs at once against a consumer that only counts vertices; the
        // game instead stores the submission and draws it later into a real buffer.
        renderer.render(poseStack.last(), counter);
        lines.add("geometry " + renderType + " " + vertices[0] + " vertices, transform " + transform(poseStack.last().pose));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack stack, HumanoidArm arm) {
        lines.add("item " + stack + " in " + arm.name().toLowerCase(Locale.ROOT) + " hand, transform "
                + transform(poseStack.last().pose));
    }

    @Override
    public void submitNote(String note) {
        lines.add(note);
    }

    /** Translation in blocks and rotation as Euler ZYX degrees. */
    public static String transform(Matrix4f matrix) {
        Vector3f translation = matrix.getTranslation(new Vector3f());
        Vector3f euler = new Matrix3f().set(matrix.getNormalizedRotation(new Quaternionf())).getEulerAnglesZYX(new Vector3f());
        return String.format(Locale.ROOT, "pos %.3f %.3f %.3f rot %.1f %.1f %.1f", translation.x, translation.y, translation.z,
                Math.toDegrees(euler.x), Math.toDegrees(euler.y), Math.toDegrees(euler.z));
    }
}
