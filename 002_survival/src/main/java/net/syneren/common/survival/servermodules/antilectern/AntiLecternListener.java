/*
 * Cancels right-clicks on lectern blocks so players cannot use them; other actions on a lectern
 * are not stopped here.
 */
package net.syneren.common.survival.servermodules.antilectern;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Keeps players from using lecterns.
 */
public class AntiLecternListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null
                && event.getClickedBlock().getType() == Material.LECTERN) {
            event.setCancelled(true);
        }
    }
}
