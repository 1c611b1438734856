package net.syneren.common.utils.nbt;

import de.tr7zw.changeme.nbtapi.NBTItem;

import org.bukkit.inventory.ItemStack;

/**
 * An item's custom tag through the NBT-API; apply writes the values to an item.
 */
public final class SafeNBT {

    private final NBTItem nbt;

    private SafeNBT(NBTItem nbt) {
        this.nbt = nbt;
    }

    /**
     * The tag of a copy of the item, or null for no item.
     */
    public static SafeNBT get(ItemStack item) {
        // Wraps a clone, so the setters leave the given item alone until apply.
        return item == null ? null : new SafeNBT(new NBTItem(item.clone()));
    }

    public boolean hasKey(String key) {
        return nbt.hasKey(key);
    }

    public long getLong(String key) {
        return nbt.getLong(key);
    }

    public void setLong(String key, long value) {
        nbt.setLong(key, value);
    }

    public int getInteger(String key) {
        return nbt.getInteger(key);
    }

    public void setInteger(String key, int value) {
        nbt.setInteger(key, value);
    }

    public String getString(String key) {
        return nbt.getString(key);
    }

    public void setString(String key, String value) {
        nbt.setString(key, value);
    }

    /**
     * Writes the tag into the item and gives it back.
     */
    public ItemStack apply(ItemStack item) {
        // Only the meta is copied, so the target's type and amount stay.
        item.setItemMeta(nbt.getItem().getItemMeta());
        return item;
    }
}
