// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

public final class Blocks {
    public static final Block AIR = new Block("air", false, Set.of());
    public static final Block STONE = new Block("stone", true, Set.of());
    public static final Block STONE_STAIRS = new StairBlock("stone_stairs");
    public static final Block LADDER = new LadderBlock("ladder");

    /** The console's block names. */
    public static final Map<String, Block> BY_NAME = Map.of("air", AIR, "stone", STONE, "stairs", STONE_STAIRS,
            "ladder", LADDER);

    private Blocks() {
    }
}
