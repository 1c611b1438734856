// Stand-in for the Minecraft server's (Bukkit's) InventoryHolder.
package org.bukkit.inventory;

/**
 * Whatever an inventory belongs to.
 */
public interface InventoryHolder {

    Inventory getInventory();
}
