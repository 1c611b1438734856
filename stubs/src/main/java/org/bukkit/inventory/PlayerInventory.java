// Stand-in for the Minecraft server's (Bukkit's) PlayerInventory.
package org.bukkit.inventory;

/**
 * A player's own 36 slots.
 */
public class PlayerInventory extends Inventory {

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "Inventory");
    }
}
