// Stand-in for Minecraft (not the real game): only what the mod and the console client use.
package net.minecraft.client.player;

import net.minecraft.client.entity.ClientAvatarState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;

/** A player as the client sees it, the local one or another. */
public class AbstractClientPlayer extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final ClientAvatarState avatarState = new ClientAvatarState();
    public boolean spectator;
    public boolean showCape = true;
    public PlayerSkin skin = new PlayerSkin(Identifier.withDefaultNamespace("entity/player/wide/steve"), null);

    public AbstractClientPlayer(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ClientAvatarState avatarState() {
        return avatarState;
    }

    public boolean isSpectator() {
        return spectator;
    }

    @Override
    protected boolean hasGravity() {
        return super.hasGravity() && !abilities.flying;
    }

    @Override
    public void tick() {
        super.tick();
        avatarState.tick(this);
    }
}
