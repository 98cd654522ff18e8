/*
 * Drives a HumanoidModel's parts from per-entity animation data. poseHumanoid chooses between two
 * paths. apply writes positions and rotations to the body, head, arms, legs and the added
 * fore-limb children. resetJoints returns those fore-limb children to their initial pose. Both
 * paths finish by copying overlay visibility onto the fore-limb overlays, and every pose write
 * goes through setPose, which turns a quaternion into ZYX Euler angles. translateToForeArm is a
 * separate path that moves a PoseStack into the fore-arm and applies the smoothed item rotation.
 */
package me.dorvatia.mobends.render;

import com.mojang.blaze3d.vertex.PoseStack;

import me.dorvatia.mobends.anim.BendsPart;
import me.dorvatia.mobends.anim.BipedBendsData;
import me.dorvatia.mobends.math.Quat;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class BendsPose {
    private static final String RIGHT_SLEEVE = "right_sleeve";
    private static final String LEFT_SLEEVE = "left_sleeve";
    private static final String RIGHT_PANTS = "right_pants";
    private static final String LEFT_PANTS = "left_pants";
    /**
     * Height, in PoseStack units, of the point the held item turns about; translateToForeArm
     * shifts up by it, rotates, then shifts back.
     */
    private static final float ITEM_PIVOT_Y = 0.5f;

    private BendsPose() {
    }

    /**
     * Without handled biped data only the fore-limb children are reset, so they drop any pose a
     * previous apply wrote to them.
     */
    public static void poseHumanoid(HumanoidModel<?> model, HumanoidRenderState state) {
        final BipedBendsData<?> data = BendsRenderState.biped(state);
        if (data == null) {
            resetJoints(model);
        } else {
            apply(model, data);
        }
    }

    /**
     * Returns without touching the PoseStack when there is no handled biped data or the arm has no
     * fore-arm child.
     */
    public static void translateToForeArm(final HumanoidModel<?> model, final HumanoidRenderState state,
                                          final HumanoidArm arm, final PoseStack poseStack) {
        final BipedBendsData<?> data = BendsRenderState.biped(state);
        if (data == null) {
            return;
        }
        final ModelPart root = model.getArm(arm);
        final ModelPart foreArm = childOrNull(root, arm == HumanoidArm.RIGHT
                ? "mobends_right_fore_arm" : "mobends_left_fore_arm");
        if (foreArm == null) {
            return;
        }
        foreArm.translateAndRotate(poseStack);
        final PartPose initialPose = foreArm.getInitialPose();
        // Steps back by the initial y and z offsets, divided by 16 to match the units
        // translateAndRotate moves by, in the already rotated frame; x is left as is.
        poseStack.translate(0, -initialPose.y() / 16, -initialPose.z() / 16);
        final Quat smoothItemRotation = (arm == HumanoidArm.RIGHT ? data.renderRightItemRotation
                : data.renderLeftItemRotation).getSmooth();
        // Translate, rotate, translate back turns the item about (0, 0.5, 0) rather than about the
        // current origin.
        poseStack.translate(0, ITEM_PIVOT_Y, 0);
        poseStack.rotate(new Quaternionf(smoothItemRotation.x, smoothItemRotation.y, smoothItemRotation.z,
                smoothItemRotation.w));
        poseStack.translate(0, -ITEM_PIVOT_Y, 0);
    }

    /**
     * The body keeps its initial position and takes the smoothed body rotation. Head and arms are
     * swung around the body pivot and turned by it as well. Legs and fore-limb parts only get
     * their own rotation at their initial positions, and because fore-limb parts are children of
     * the limbs, their rotation is relative to the limb.
     */
    public static void apply(final HumanoidModel<?> model, final BipedBendsData<?> data) {
        final PartPose initialBodyPose = model.body.getInitialPose();
        final Quat smoothRotation = data.body.rotation.getSmooth();
        setPose(model.body, initialBodyPose.x(), initialBodyPose.y(), initialBodyPose.z(), smoothRotation);
        applyTorsoChild(model.head, initialBodyPose, smoothRotation, data.head);
        applyTorsoChild(model.rightArm, initialBodyPose, smoothRotation, data.rightArm);
        applyTorsoChild(model.leftArm, initialBodyPose, smoothRotation, data.leftArm);
        applyDirect(model.rightLeg, data.rightLeg);
        applyDirect(model.leftLeg, data.leftLeg);
        applyDirect(childOrNull(model.rightArm, "mobends_right_fore_arm"), data.rightForeArm);
        applyDirect(childOrNull(model.leftArm, "mobends_left_fore_arm"), data.leftForeArm);
        applyDirect(childOrNull(model.rightLeg, "mobends_right_fore_leg"), data.rightForeLeg);
        applyDirect(childOrNull(model.leftLeg, "mobends_left_fore_leg"), data.leftForeLeg);
        // Runs after posing so the fore overlays match the current visibility of the sleeve and
        // pants parts.
        syncOverlayVisibility(model);
    }

    /**
     * Only the added fore-limb children are reset; body, head and limbs keep whatever pose they
     * have.
     */
    public static void resetJoints(final HumanoidModel<?> model) {
        resetJoint(childOrNull(model.rightArm, "mobends_right_fore_arm"));
        resetJoint(childOrNull(model.leftArm, "mobends_left_fore_arm"));
        resetJoint(childOrNull(model.rightLeg, "mobends_right_fore_leg"));
        resetJoint(childOrNull(model.leftLeg, "mobends_left_fore_leg"));
        syncOverlayVisibility(model);
    }

    private static void syncOverlayVisibility(final HumanoidModel<?> model) {
        syncOverlay(model.rightArm, "mobends_right_fore_arm", RIGHT_SLEEVE);
        syncOverlay(model.leftArm, "mobends_left_fore_arm", LEFT_SLEEVE);
        syncOverlay(model.rightLeg, "mobends_right_fore_leg", RIGHT_PANTS);
        syncOverlay(model.leftLeg, "mobends_left_fore_leg", LEFT_PANTS);
    }

    /**
     * Copies visibility from an overlay on the limb, for example right_sleeve, to its counterpart
     * on the fore part, mobends_fore_right_sleeve; nothing changes if the fore part or either
     * overlay is missing.
     */
    private static void syncOverlay(final ModelPart limb, final String foreName, final String overlayName) {
        final ModelPart fore = childOrNull(limb, foreName);
        if (fore == null) {
            return;
        }
        final ModelPart upper = childOrNull(limb, overlayName);
        final ModelPart lower = childOrNull(fore, "mobends_fore_" + overlayName);
        if (upper != null && lower != null) {
            lower.visible = upper.visible;
        }
    }

    private static void resetJoint(@Nullable final ModelPart fore) {
        if (fore != null) {
            fore.resetPose();
        }
    }

    /**
     * Poses a part around a fixed pivot at (0, HIP_OFFSET_Y, 0) using only the body rotation; with
     * the flag false, the rig part's own rotation is not composed in.
     */
    public static void applyTorsoAnchored(final ModelPart part, final BipedBendsData<?> data) {
        final PartPose torso = PartPose.offset(0, BendsMesh.HIP_OFFSET_Y, 0);
        applyTorsoChild(part, torso, data.body.rotation.getSmooth(), data.body, false);
    }

    private static void applyTorsoChild(final ModelPart part, final PartPose torso, final Quat body,
                                        final BendsPart rigPart) {
        applyTorsoChild(part, torso, body, rigPart, true);
    }

    /**
     * Example: an initial offset of (5, 2, 0), a torso pivot at the origin and a 180 degree body
     * turn about Y (quaternion 0, 1, 0, 0) rotate the offset to (-5, 2, 0), so the part swings to
     * the other side of the pivot. With composeRigRotation the final rotation is the body
     * quaternion combined through Quat.mul with the part's smoothed rotation; otherwise the body
     * rotation is used alone.
     */
    private static void applyTorsoChild(final ModelPart part, final PartPose torso, final Quat body,
                                        final BendsPart rigPart, final boolean composeRigRotation) {
        final PartPose initialPose = part.getInitialPose();
        // Rotate the part's offset from the torso pivot by the body rotation.
        final Vector3f torsoToPart = new Vector3f(
                initialPose.x() - torso.x(),
                initialPose.y() - torso.y(),
                initialPose.z() - torso.z()
        );
        // transform rotates torsoToPart in place, giving the offset as seen after the body turn.
        new Quaternionf(body.x, body.y, body.z, body.w).transform(torsoToPart);
        Quat rotation = body;
        if (composeRigRotation) {
            rotation = new Quat();
            Quat.mul(body, rigPart.rotation.getSmooth(), rotation);
        }
        setPose(part, torso.x() + torsoToPart.x, torso.y() + torsoToPart.y, torso.z() + torsoToPart.z, rotation);
    }

    public static void applyRotation(final ModelPart part, final Quat rotation) {
        final PartPose initialPose = part.getInitialPose();
        setPose(part, initialPose.x(), initialPose.y(), initialPose.z(), rotation);
    }

    /** Applies an arbitrary local position and unit quaternion (x,y,z,w). */
    public static void applyTransform(final ModelPart part, final float x, final float y, final float z,
                               final Quat rotation) {
        final Quat normalisedRotation = new Quat();
        // An all-zero quaternion is not normalised, and the default-constructed Quat is passed on
        // instead; any other input is copied and scaled to unit length first.
        if (rotation.x != 0 || rotation.y != 0 || rotation.z != 0 || rotation.w != 0) {
            normalisedRotation.set(rotation);
            normalisedRotation.normalise();
        }
        setPose(part, x, y, z, normalisedRotation);
    }

    /**
     * Fore-limb children missing from the model arrive here as null and are skipped.
     */
    private static void applyDirect(@Nullable final ModelPart part, final BendsPart source) {
        if (part == null) {
            return;
        }
        final PartPose initialPose = part.getInitialPose();
        setPose(part, initialPose.x(), initialPose.y(), initialPose.z(), source.rotation.getSmooth());
    }

    /**
     * The position is written as given, in model units; the rotation becomes xRot, yRot and zRot
     * in radians.
     */
    private static void setPose(final ModelPart part, final float x, final float y, final float z,
                                final Quat rotation) {
        part.setPos(x, y, z);
        // ModelPart takes Euler angles, so convert the quaternion in ZYX order.
        final Quaternionf quaternion = new Quaternionf(rotation.x, rotation.y, rotation.z, rotation.w);
        final Vector3f eulerAngles = new Matrix3f().set(quaternion).getEulerAnglesZYX(new Vector3f());
        part.setRotation(eulerAngles.x, eulerAngles.y, eulerAngles.z);
    }

    /**
     * Returns null for a missing child so models without the added mobends_ parts can go through
     * the same calls.
     */
    @Nullable
    private static ModelPart childOrNull(final ModelPart parent, final String name) {
        return parent.hasChild(name) ? parent.getChild(name) : null;
    }
}
