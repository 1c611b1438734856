// Stand-in for the anti-mob-aura plug-in's handler: testing a player (for an automated client) is logged.
package net.fenvolix.antimobaura.handler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Tests players.
 */
public final class AntiMobAuraHandler {

    private static final AntiMobAuraHandler INSTANCE = new AntiMobAuraHandler();

    private AntiMobAuraHandler() {
    }

    public static AntiMobAuraHandler getInstance() {
        return INSTANCE;
    }

    public void testPlayer(Player player) {
        Bukkit.getLogger().info("AntiMobAura tests " + player.getName());
    }
}
