package net.syneren.common.utils.menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Hands clicks in a menu, and its closing, to the menu, and keeps its items in place.
 */
public class MenuListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Menus are known by their holder. Cancelling comes before the handler, so items stay put
        // even if it throws, and clicks in the player's own inventory are cancelled as well.
        if (event.getInventory().getHolder() instanceof SynerenMenu) {
            event.setCancelled(true);
            ((SynerenMenu<?>) event.getInventory().getHolder()).click(event.getSlot(), event.getClick());
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Goes to the menu, which decides whether its close handler runs.
        if (event.getInventory().getHolder() instanceof SynerenMenu) {
            ((SynerenMenu<?>) event.getInventory().getHolder()).close(event);
        }
    }
}
