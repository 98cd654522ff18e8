// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public Vec3 normalize() {
        double length = Math.sqrt(lengthSqr());
        return length < 1.0E-5 ? new Vec3(0, 0, 0) : new Vec3(x / length, y / length, z / length);
    }
}
