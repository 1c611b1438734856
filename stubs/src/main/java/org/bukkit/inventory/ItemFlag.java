// Stand-in for the Minecraft server's (Bukkit's) ItemFlag: parts of an item's tooltip that can be hidden.
package org.bukkit.inventory;

/**
 * Tooltip parts to hide.
 */
public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_DESTROYS, HIDE_PLACED_ON, HIDE_POTION_EFFECTS, HIDE_DYE
}
