// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

/** A baked part: a pose, its cubes (counted only, nothing is drawn) and named children. */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot, xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final int faces;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    /**
     * The real constructor takes the list of cubes to draw; this one takes only their summed face
     * count.
     */
    public ModelPart(int faces, Map<String, ModelPart> children) {
        this.faces = faces;
        this.children = children;
    }

    public int faces() {
        return faces;
    }

    public Map<String, ModelPart> children() {
        return children;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public PartPose getInitialPose() {
        return initialPose;
    }

    public void setInitialPose(PartPose pose) {
        initialPose = pose;
    }

    public void resetPose() {
        setPos(initialPose.x(), initialPose.y(), initialPose.z());
        setRotation(initialPose.xRot(), initialPose.yRot(), initialPose.zRot());
        xScale = initialPose.xScale();
        yScale = initialPose.yScale();
        zScale = initialPose.zScale();
    }

    /** This part and all below it, parents first. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        for (ModelPart child : children.values()) parts.addAll(child.getAllParts());
        return parts;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.rotate(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) poseStack.scale(xScale, yScale, zScale);
    }
}
