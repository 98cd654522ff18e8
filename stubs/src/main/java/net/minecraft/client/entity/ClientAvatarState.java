// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.entity;

import net.minecraft.client.player.AbstractClientPlayer;

/** The cloak trails the player's position; bob and walk distance follow its horizontal speed. */
public class ClientAvatarState {
    private double xCloak, yCloak, zCloak, xCloakO, yCloakO, zCloakO;
    private float bob, bobO, walkDist, walkDistO;

    public void tick(AbstractClientPlayer player) {
        xCloakO = xCloak;
        yCloakO = yCloak;
        zCloakO = zCloak;
        // Always eases a quarter of the way; the game's cloak also snaps to the player when over
        // 10 blocks behind on an axis.
        xCloak += (player.getX() - xCloak) * 0.25;
        yCloak += (player.getY() - yCloak) * 0.25;
        zCloak += (player.getZ() - zCloak) * 0.25;
        double dx = player.getX() - player.xo;
        double dz = player.getZ() - player.zo;
        float speed = (float) Math.min(0.1, Math.sqrt(dx * dx + dz * dz));
        bobO = bob;
        bob += (speed - bob) * 0.4F;
        walkDistO = walkDist;
        walkDist += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
    }

    public double getInterpolatedCloakX(float partialTick) {
        return xCloakO + (xCloak - xCloakO) * partialTick;
    }

    public double getInterpolatedCloakY(float partialTick) {
        return yCloakO + (yCloak - yCloakO) * partialTick;
    }

    public double getInterpolatedCloakZ(float partialTick) {
        return zCloakO + (zCloak - zCloakO) * partialTick;
    }

    public float getInterpolatedBob(float partialTick) {
        return bobO + (bob - bobO) * partialTick;
    }

    public float getInterpolatedWalkDistance(float partialTick) {
        return walkDistO + (walkDist - walkDistO) * partialTick;
    }
}
