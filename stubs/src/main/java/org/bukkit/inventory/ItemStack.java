// Stand-in for the Minecraft server's (Bukkit's) ItemStack: a type, an amount and the item's meta.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.Bukkit;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * A stack of items.
 */
public class ItemStack implements Serializable {

    /**
     * There is no equals here, so stacks compare by identity, while Bukkit's equals compares type,
     * amount and meta.
     */
    private Material type;
    private int amount;
    private ItemMeta meta;
    private short durability;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemStack(Material type, int amount, short durability) {
        this(type, amount);
        this.durability = durability;
    }

    /**
     * The damage of a tool, or the data value of a 1.8 item such as a dye's colour.
     */
    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public MaterialData getData() {
        return new MaterialData(type, (byte) durability);
    }

    public void setType(Material type) {
        this.type = type;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return getItemMeta().getEnchants();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    /**
     * A copy: the same type, amount and meta.
     */
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }

    /**
     * The type and amount, then the display name and lore when set.
     */
    /**
     * Whether the other stack is of the same type and data, neither with meta: such stacks merge in inventories.
     */
    public boolean isSimilar(ItemStack other) {
        // Any meta makes stacks dissimilar here, while Bukkit also treats stacks with equal meta
        // as similar.
        return other != null && other.type == type && other.durability == durability && meta == null && other.meta == null;
    }

    @Override
    public String toString() {
        String text = type + (durability == 0 ? "" : ":" + durability) + " x" + amount;
        if (meta != null && meta.hasDisplayName()) {
            text += " \"" + meta.getDisplayName() + "\"";
        }
        if (meta != null && meta.hasLore()) {
            text += " " + meta.getLore();
        }
        return text;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * A copy of the meta; changes reach the item through setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : Bukkit.getItemFactory().getItemMeta(type);
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }
}
