// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client;

import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

/** The client: mods start first, then the models and renderers load; then it ticks and renders on command. */
public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Gui gui = new Gui();
    public Level level;
    public AbstractClientPlayer player;
    public final Map<EntityType<?>, EntityRenderer<?, ?>> renderers;
    public final GameRenderer gameRenderer;

    private Minecraft() {
        instance = this;
        FabricLoaderImpl.runEntrypoints();
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(EntityModelSet.vanilla()));
        gameRenderer = new GameRenderer(renderers);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Starts the client once per JVM and joins a fresh level with the local player in it. */
    public static synchronized Minecraft start() {
        if (instance == null) new Minecraft();
        instance.joinLevel();
        return instance;
    }

    public void joinLevel() {
        level = new Level();
        player = EntityTypes.PLAYER.create(level);
        player.name = "player";
        level.addEntity(player);
    }

    public void leaveLevel() {
        level = null;
        player = null;
    }

    /** One game tick; Fabric API's end-of-tick listeners run after the level has ticked. */
    public void tick() {
        if (level != null) level.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void renderFrame(float partialTick) {
        gameRenderer.render(runsNormally -> partialTick, true);
    }
}
