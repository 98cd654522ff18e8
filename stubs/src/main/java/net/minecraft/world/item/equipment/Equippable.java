// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.item.equipment;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public record Equippable(Optional<Identifier> assetId) {
}
