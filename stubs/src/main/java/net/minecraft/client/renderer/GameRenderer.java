// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Renders one frame: every entity with a renderer is extracted to a state and submitted. */
public class GameRenderer {
    /** Blocks from the player beyond which entities are not drawn. */
    private static final double RENDER_DISTANCE = 64.0;

    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers;
    private List<String> lastFrame = List.of();

    public GameRenderer(Map<EntityType<?>, EntityRenderer<?, ?>> renderers) {
        this.renderers = renderers;
    }

    public List<String> lastFrame() {
        return lastFrame;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(DeltaTracker deltaTracker, boolean advanceGameTime) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return;
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        List<String> frame = new ArrayList<>();
        for (Entity entity : minecraft.level.entities()) {
            EntityRenderer renderer = renderers.get(entity.getType());
            // Entities past the render distance are not drawn, as in the game.
            if (renderer == null || minecraft.player != null
                    && Math.hypot(entity.getX() - minecraft.player.getX(), entity.getZ() - minecraft.player.getZ()) > RENDER_DISTANCE) {
                continue;
            }
            SubmitNodeStorage storage = new SubmitNodeStorage();
            EntityRenderState state = renderer.createRenderState(entity, partialTick);
            renderer.submit(state, new PoseStack(), storage, new CameraRenderState());
            frame.add("== " + entity.getType() + " " + entity.name + " #" + entity.getId());
            frame.addAll(storage.lines());
        }
        lastFrame = frame;
    }
}
