// Stand-in for the Minecraft server's (Bukkit's) ItemFactory: the meta that fits each material.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Makes item meta.
 */
public class ItemFactory {

    /**
     * New meta of the kind the material takes: a head's, a written book's, leather armour's or a plain one.
     */
    public ItemMeta getItemMeta(Material material) {
        switch (material) {
            case PLAYER_HEAD:
                return new SkullMeta();
            case WRITTEN_BOOK:
                return new BookMeta();
            case LEATHER_CHESTPLATE:
                return new LeatherArmorMeta();
            default:
                // Air gets plain meta here, while Bukkit gives null for it.
                return new ItemMeta();
        }
    }
}
