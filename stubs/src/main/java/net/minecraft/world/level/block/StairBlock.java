// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.level.block;

import java.util.Set;

public class StairBlock extends Block {
    public StairBlock(String name) {
        super(name, true, Set.of());
    }
}
