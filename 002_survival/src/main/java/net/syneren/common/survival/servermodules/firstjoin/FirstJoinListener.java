package net.syneren.common.survival.servermodules.firstjoin;

import net.syneren.common.utils.helper.serialize.Point;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sends a player who joins for the first time to the saved first-join spawn point.
 */
public class FirstJoinListener implements Listener {

    private final FirstJoinModule module;

    public FirstJoinListener(FirstJoinModule module) {
        this.module = module;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Read on each join, so a new setspawn applies without a reload.
        Point spawnPoint = module.getData().getSpawnPoint();
        // Without a saved point, new players keep the server's own spawn.
        if (!event.getPlayer().hasPlayedBefore() && spawnPoint != null) {
            event.getPlayer().teleport(spawnPoint.toLocation());
        }
    }
}
