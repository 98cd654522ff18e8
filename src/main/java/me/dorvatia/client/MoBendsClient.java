/*
 * Loads the bend settings, registers a rebindable key that opens the settings screen, and hooks
 * the mod into the client's tick loop and entity renderers. Fabric calls onInitializeClient once.
 * After that, the tick listener runs at the end of every client tick: it first advances
 * BendsTicker, then drains queued key presses. The layer callback fires as each living entity
 * renderer is built, adding a bent cape layer to player renderers and a mouth layer to wolf
 * renderers.
 */
package me.dorvatia.client;

import me.dorvatia.MoBends;
import me.dorvatia.mobends.anim.BendsTicker;
import me.dorvatia.mobends.config.BendsConfig;
import me.dorvatia.mobends.config.BendsSettingsScreen;
import me.dorvatia.mobends.render.BendsCapeLayer;
import me.dorvatia.mobends.render.BendsWolfMouthLayer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRenderEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;

public class MoBendsClient implements ClientModInitializer {
    /**
     * Built once at class load from the mod's own id, so the key mapping below is listed under the
     * mod's own category in the controls screen.
     */
    private static final KeyMapping.Category KEY_CATEGORY =
            KeyMapping.Category.register(MoBends.id("main"));

    @Override
    public void onInitializeClient() {
        // The returned config is discarded; the call runs at startup, before any tick or render
        // reads a toggle.
        BendsConfig.get();

        // 71 (GLFW's G key) is only the default key code; players can rebind it under this category.
        KeyMapping openSettings = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.mo-bends.settings", 71, KEY_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            BendsTicker.onClientTick();
            // Looping drains every press buffered since the last tick. Presses made while another
            // screen is open are still consumed and simply dropped, so they do not pile up.
            while (openSettings.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.gui.setScreen(new BendsSettingsScreen(null));
                }
            }
        });

        registerLayers();
    }

    /** Adds the bent cape layer to player renderers and the mouth layer to wolf renderers. */
    private static void registerLayers() {
        LivingEntityRenderLayerRegistrationCallback.EVENT.register(
                (entityType, entityRenderer, helper, context) -> {
                    if (entityRenderer instanceof AvatarRenderer) {
                        // The raw RenderLayerParent cast hands the avatar renderer to the cape
                        // layer without matching its generic parameters.
                        helper.register(new BendsCapeLayer((RenderLayerParent) entityRenderer));
                    }
                    if (entityRenderer instanceof WolfRenderer wolfRenderer) {
                        helper.register(new BendsWolfMouthLayer(wolfRenderer));
                    }
                });

        // Suppress the regular cape while the bent cape layer is animating it.
        LivingEntityFeatureRenderEvents.ALLOW_CAPE_RENDER.register(
                state -> !BendsCapeLayer.isAnimating(state));
    }
}
