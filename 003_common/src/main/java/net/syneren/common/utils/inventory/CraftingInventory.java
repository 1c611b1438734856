package net.syneren.common.utils.inventory;

import org.bukkit.inventory.ItemStack;

/**
 * A player's own 2x2 crafting grid and its result slot.
 */
public interface CraftingInventory {

    ItemStack[] getItems();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack item);

    ItemStack getResult();

    void setResult(ItemStack item);
}
