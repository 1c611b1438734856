// Stand-in for the Minecraft server's (Bukkit's) PlayerInventory.
package org.bukkit.inventory;

/**
 * A player's own 36 slots.
 */
public class PlayerInventory extends Inventory {

    private int heldItemSlot;
    private ItemStack itemInOffHand;

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "Inventory");
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        this.heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldItemSlot);
    }

    public ItemStack getItemInOffHand() {
        return itemInOffHand;
    }

    public void setItemInOffHand(ItemStack item) {
        this.itemInOffHand = item;
    }
}
