/*
 * A fixed set of chat colours, each with a display name and the data value of the INK_SACK item
 * that stands for it.
 */
package net.syneren.common.utils;

import lombok.Getter;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The colours players can give labels, each with its dye.
 */
public enum ColoringUtil {
    WHITE("White", ChatColor.WHITE, 15),
    GRAY("Gray", ChatColor.GRAY, 8),
    RED("Red", ChatColor.RED, 1),
    GOLD("Gold", ChatColor.GOLD, 14),
    YELLOW("Yellow", ChatColor.YELLOW, 11),
    GREEN("Green", ChatColor.GREEN, 10),
    AQUA("Aqua", ChatColor.AQUA, 12),
    BLUE("Blue", ChatColor.BLUE, 4),
    LIGHT_PURPLE("Pink", ChatColor.LIGHT_PURPLE, 9);

    /**
     * values() returns a new array on each call; CACHE holds one array, made once when the enum
     * loads.
     */
    public static final ColoringUtil[] CACHE = values();

    @Getter
    private final String fancyName;
    private final ChatColor color;
    private final short dye;

    ColoringUtil(String fancyName, ChatColor color, int dye) {
        this.fancyName = fancyName;
        this.color = color;
        // Stored as a short because the ItemStack constructor used in getColorItem takes the data
        // value as a short.
        this.dye = (short) dye;
    }

    public ChatColor toChatColor() {
        return color;
    }

    public ItemStack getColorItem() {
        // Builds a new stack of one on each call, so callers may change it without affecting later
        // calls.
        return new ItemStack(Material.INK_SACK, 1, dye);
    }
}
