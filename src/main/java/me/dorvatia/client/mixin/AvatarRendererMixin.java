package me.dorvatia.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fixes the first-person arm for bend models. {@code AvatarRenderer#renderHand} renders the arm of
 * the same {@link net.minecraft.client.model.player.PlayerModel}, including its {@code mobends_*}
 * forearm splinters, which may still carry a bent pose.
 *
 * <p>Before the hand is rendered, the forearm splinter is reset to its rest pose so the arm reads
 * as a normal straight arm.
 */
@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {

    /**
     * Runs at HEAD, before the arm is drawn, so a bend left on the shared model by the
     * third-person pose is cleared every first-person frame.
     */
    @Inject(method = "renderHand", at = @At("HEAD"))
    private void mobends$straightenFirstPersonArm(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                                                  int lightCoords, Identifier skinTexture, ModelPart arm,
                                                  boolean sleeveVisible, CallbackInfo ci) {
        // Both names are tried because the arm part passed in may be either side; straighten
        // returns early when the child is absent.
        straighten(arm, "mobends_right_fore_arm", sleeveVisible);
        straighten(arm, "mobends_left_fore_arm", sleeveVisible);
    }

    private static void straighten(ModelPart arm, String foreName, boolean sleeveVisible) {
        if (!arm.hasChild(foreName)) return; // rig without bend splinters
        ModelPart fore = arm.getChild(foreName);
        // Puts the forearm back to its rest pose, so any bend rotation is dropped.
        fore.resetPose();
        // Show the straightened forearm itself; its children (the sleeve) follow the sleeve flag.
        fore.visible = true;
        // getAllParts includes the forearm itself, which is why it is skipped here and stays
        // visible.
        for (ModelPart child : fore.getAllParts()) {
            if (child != fore) child.visible = sleeveVisible;
        }
    }
}
