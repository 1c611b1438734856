package net.syneren.common.utils.item;

import java.util.List;
import java.util.stream.Collectors;

import net.syneren.common.utils.Util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Makes items.
 */
public final class Item {

    private Item() {
    }

    /**
     * An item with a display name and lore, their '&' colour codes translated.
     */
    public static ItemStack getItem(Material material, String name, List<String> lore) {
        // The material must have item meta; air has none, and the setters below would fail.
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Util.color(name));
        // name and lore must not be null. The colours are applied to a new list, so the caller's
        // lore stays as written.
        meta.setLore(lore.stream().map(Util::color).collect(Collectors.toList()));
        item.setItemMeta(meta);
        return item;
    }
}
