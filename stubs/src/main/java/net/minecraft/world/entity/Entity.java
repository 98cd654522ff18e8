// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Moves by its motion each tick; living entities also fall and land on solid blocks. */
public class Entity {
    /**
     * Each tick saves the old position and pitch, then follows the vehicle or moves by motion,
     * with gravity only where hasGravity allows it.
     */
    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private int id = ++nextId;
    public String name = "";
    private double x, y, z;
    public double xo, yo, zo, yOld;
    private float xRot, yRot;
    public float xRotO;
    public int tickCount;
    public Vec3 motion = new Vec3(0, 0, 0);
    private boolean removed;
    private Entity vehicle;
    /** Flags the console sets; the methods of the same names read them. */
    public boolean crouching, sprinting, inWater, swimming, invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isVisuallySwimming() {
        return swimming;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public AABB getBoundingBox() {
        double half = type.width() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    protected boolean hasGravity() {
        return false;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        yOld = y;
        xRotO = xRot;
        tickCount++;
        if (vehicle != null) {
            // A passenger sits on its vehicle; a removed vehicle drops it.
            if (vehicle.isRemoved()) {
                vehicle = null;
            } else {
                // Seats the passenger at three quarters of the vehicle's height, whereas Minecraft
                // uses the vehicle's passenger attachment points.
                setPos(vehicle.x, vehicle.y + vehicle.type.height() * 0.75, vehicle.z);
                return;
            }
        }
        double dy = hasGravity() ? (motion.y - 0.08) * 0.98 : motion.y;
        // Landing snaps to the next whole y, e.g. 64.3 falling by 0.5 stops at 64, so only
        // full-block tops count, unlike Minecraft's shape collision.
        if (dy < 0 && !level.noCollision(this, getBoundingBox().move(0, dy, 0))) {
            // Land on the top of the block below.
            dy = Math.ceil(y + dy) - y;
            motion = new Vec3(motion.x, 0, motion.z);
        } else {
            motion = new Vec3(motion.x, dy, motion.z);
        }
        setPos(x + motion.x, y + dy, z + motion.z);
    }
}
