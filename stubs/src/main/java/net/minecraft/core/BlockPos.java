// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos below() {
        return below(1);
    }

    public BlockPos below(int n) {
        return new BlockPos(x, y - n, z);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return new BlockPos(x, y + n, z);
    }
}
