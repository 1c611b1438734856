package net.syneren.common.utils.particles;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The particles the plug-ins show.
 */
public enum ParticleEffect {
    CRIT(Effect.CRIT), VILLAGER_HAPPY(Effect.HAPPY_VILLAGER), PORTAL(Effect.PORTAL);

    private final Effect effect;

    ParticleEffect(Effect effect) {
        this.effect = effect;
    }

    /**
     * Shows the particles at the center to the players within the range of it.
     */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        // Every online player is checked against the world and the range.
        for (Player player : Bukkit.getOnlinePlayers()) {
            display(player, amount, center, range);
        }
    }

    void display(Player player, int amount, Location center, double range) {
        // The world is checked first because Location.distance throws across worlds. The range is
        // in blocks and inclusive.
        if (player.getWorld() == center.getWorld() && player.getLocation().distance(center) <= range) {
            player.playEffect(center, effect, amount);
        }
    }
}
