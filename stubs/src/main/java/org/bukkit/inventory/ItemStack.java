// Stand-in for the Minecraft server's (Bukkit's) ItemStack: a type, an amount and the item's meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * A stack of items.
 */
public class ItemStack {

    private Material type;
    private int amount;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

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

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /**
     * A copy: the same type, amount, meta and enchantments.
     */
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /**
     * The type and amount, then the display name and lore when set.
     */
    @Override
    public String toString() {
        String text = type + " x" + amount;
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
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }
}
