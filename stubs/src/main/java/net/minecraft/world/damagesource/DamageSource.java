// Stand-in for the Minecraft server's DamageSource: what killed or hurt an entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * A cause of damage, with the player behind it when there is one.
 */
public class DamageSource {

    /**
     * Damage with no cause in particular.
     */
    public static final DamageSource o = new DamageSource(null);

    private final Entity player;

    private DamageSource(Entity player) {
        this.player = player;
    }

    /**
     * Damage dealt by the player.
     */
    public static DamageSource d(Entity player) {
        return new DamageSource(player);
    }

    public Entity getPlayer() {
        return player;
    }
}
