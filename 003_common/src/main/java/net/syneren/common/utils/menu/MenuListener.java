package net.syneren.common.utils.menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Hands clicks in a menu to the menu, and keeps its items in place.
 */
public class MenuListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() instanceof SynerenMenu) {
            event.setCancelled(true);
            ((SynerenMenu<?>) event.getInventory().getHolder()).click(event.getSlot(), event.getClick());
        }
    }
}
