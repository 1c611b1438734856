// Stand-in for the crates plug-in's item builder: the item a crate reward gives.
package net.fenvolix.crates.object;

import org.bukkit.inventory.ItemStack;

/**
 * Builds a reward's item.
 */
public class ItemBuilder implements Cloneable {

    private ItemStack item;

    public ItemBuilder(ItemStack item) {
        this.item = item;
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public ItemStack toItemStack() {
        return item.clone();
    }

    @Override
    public ItemBuilder clone() {
        return new ItemBuilder(item.clone());
    }
}
