// Stand-in for the Minecraft server's (Bukkit's) PlayerInventory.
package org.bukkit.inventory;

/**
 * A player's own 36 slots, and the armour it wears (boots, leggings, chestplate, helmet).
 */
public class PlayerInventory extends Inventory {

    private int heldItemSlot;
    private ItemStack itemInOffHand;
    private ItemStack[] armorContents = new ItemStack[4];

    public PlayerInventory(InventoryHolder holder) {
        // This stub has only 36 slots, while Bukkit's player inventory also counts the armour and
        // off-hand slots, 41 in all.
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

    public ItemStack[] getArmorContents() {
        return armorContents.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armorContents = items.clone();
    }

    /**
     * Empties the 36 slots, the armour and the off-hand.
     */
    @Override
    public void clear() {
        super.clear();
        armorContents = new ItemStack[4];
        itemInOffHand = null;
    }
}
