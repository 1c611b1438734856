// Stand-in for the NBT-API's NBTItem: the custom tag of one item; every change is applied at once, to the item
// itself with direct apply and to a copy (see getItem) without it.
package de.tr7zw.changeme.nbtapi;

import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item's tag.
 */
public class NBTItem extends NBTCompound {

    private final ItemStack item;

    public NBTItem(ItemStack item) {
        // Defaults to direct apply; the NBT-API's one-argument constructor works on a copy.
        this(item, true);
    }

    public NBTItem(ItemStack item, boolean directApply) {
        this(directApply ? item : item.clone(), item.getItemMeta());
    }

    private NBTItem(ItemStack item, ItemMeta meta) {
        this(item, meta, meta.getTag());
    }

    private NBTItem(ItemStack item, ItemMeta meta, Map<String, Object> tag) {
        super(tag, () -> item.setItemMeta(meta));
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
