package me.dorvatia.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import me.dorvatia.mobends.anim.PlayerBendsData;
import me.dorvatia.mobends.math.Quat;
import me.dorvatia.mobends.render.BendsMesh;
import me.dorvatia.mobends.render.BendsPose;
import me.dorvatia.mobends.render.BendsRenderState;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Bends the player model.
 * <ul>
 *   <li>{@code createMesh} / {@code createArmorMeshSet} → run {@link BendsMesh#apply} on the resulting
 *       {@link MeshDefinition}s so the bend splinters are added in-place.</li>
 *   <li>{@code setupAnim} (TAIL) → if our data says the pose is handled, apply bends; otherwise reset.</li>
 *   <li>{@code translateToHand} (TAIL) → if handled, walk down into the {@code mobends_*_fore_arm}
 *       child and apply the smoothed held-item rotation so the held item follows the forearm.</li>
 * </ul>
 */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin extends HumanoidModel<AvatarRenderState> {

    /**
     * Needed only to satisfy the HumanoidModel superclass; a mixin constructor is never called.
     */
    private PlayerModelMixin(ModelPart root) {
        super(root);
    }

    /**
     * At RETURN the vanilla mesh is complete. BendsMesh.apply changes it in place, so every model
     * baked from it, slim or wide, gets the splinters.
     */
    @Inject(method = "createMesh", at = @At("RETURN"))
    private static void mobends$splitMesh(CubeDeformation cubeDeformation, boolean slim, CallbackInfoReturnable<MeshDefinition> cir) {
        BendsMesh.apply(cir.getReturnValue(), BendsMesh.Profile.HUMANOID);
    }

    @Inject(method = "createArmorMeshSet", at = @At("RETURN"))
    private static void mobends$splitArmorMesh(CubeDeformation inner, CubeDeformation outer, CallbackInfoReturnable<ArmorModelSet<MeshDefinition>> cir) {
        // Each armor piece is split as well, so armor bends along with the body under it.
        ArmorModelSet<MeshDefinition> set = cir.getReturnValue();
        BendsMesh.apply(set.head(), BendsMesh.Profile.HUMANOID);
        BendsMesh.apply(set.chest(), BendsMesh.Profile.HUMANOID);
        BendsMesh.apply(set.legs(), BendsMesh.Profile.HUMANOID);
        BendsMesh.apply(set.feet(), BendsMesh.Profile.HUMANOID);
    }

    /**
     * TAIL lets vanilla set the joint rotations first, and bends are then layered on top.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("TAIL"))
    private void mobends$pose(AvatarRenderState state, CallbackInfo ci) {
        PlayerBendsData data = BendsRenderState.player(state);
        if (data != null && data.isPoseHandled()) {
            BendsPose.apply(this, data);
        } else {
            // Without this reset, a bend left by an earlier call on this model would carry over to
            // a player whose pose isn't handled.
            BendsPose.resetJoints(this);
        }
    }

    /**
     * At TAIL the stack has already been moved into the upper arm by vanilla; this goes one level
     * further, into the forearm.
     */
    @Inject(method = "translateToHand(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;Lnet/minecraft/world/entity/HumanoidArm;Lcom/mojang/blaze3d/vertex/PoseStack;)V", at = @At("TAIL"))
    private void mobends$translateToForeArm(AvatarRenderState state, HumanoidArm side, PoseStack poseStack, CallbackInfo ci) {
        PlayerBendsData data = BendsRenderState.player(state);
        if (data == null || !data.isPoseHandled()) return;

        ModelPart limb = this.getArm(side);
        String foreName = (side == HumanoidArm.RIGHT) ? "mobends_right_fore_arm" : "mobends_left_fore_arm";
        // A rig without forearm splinters keeps vanilla's hand placement.
        if (!limb.hasChild(foreName)) return;

        ModelPart foreArm = limb.getChild(foreName);
        // The shift that follows is 4 pixels down and 2 pixels back, in blocks (0.25 and 0.125).
        foreArm.translateAndRotate(poseStack);
        // Shift back from the forearm's pivot so the hand origin lines up with the bent forearm.
        poseStack.translate(0.0F, -0.25F, -0.125F);

        // Each hand uses its own smoothed rotation, so left and right items can turn differently.
        Quat rot = (side == HumanoidArm.RIGHT)
                ? data.renderRightItemRotation.getSmooth()
                : data.renderLeftItemRotation.getSmooth();

        // Apply the smoothed held-item rotation around a point 0.5 further along the arm.
        poseStack.translate(0.0F, 0.5F, 0.0F);
        // Together with the earlier -0.25 shift, this turns the item about a point 0.25 blocks (4
        // pixels) along Y from the forearm pivot.
        poseStack.rotate(new Quaternionf(rot.x, rot.y, rot.z, rot.w));
        poseStack.translate(0.0F, -0.5F, 0.0F);
    }
}
