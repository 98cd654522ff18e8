// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public record PlayerSkin(Identifier body, @Nullable Texture cape) {
    public record Texture(Identifier texturePath) {
    }
}
