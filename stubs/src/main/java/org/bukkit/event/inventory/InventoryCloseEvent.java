// Stand-in for the Minecraft server's (Bukkit's) InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * A player's open inventory closes: it closed it, or another one opened.
 */
public class InventoryCloseEvent extends Event {

    private final Player player;
    private final Inventory inventory;

    public InventoryCloseEvent(Player player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    /**
     * Bukkit's event returns a HumanEntity here, not a Player.
     */
    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
