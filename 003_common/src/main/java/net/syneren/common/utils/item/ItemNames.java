package net.syneren.common.utils.item;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import org.bukkit.inventory.ItemStack;

/**
 * The names of items as players read them.
 */
public final class ItemNames {

    private ItemNames() {
    }

    /**
     * The display name, or the material's name in words: DIAMOND_PICKAXE is "Diamond Pickaxe".
     */
    public static String lookup(ItemStack item) {
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            // Returned as stored, with any colour codes.
            return item.getItemMeta().getDisplayName();
        }
        // Each underscore-separated word keeps its first character and lowercases the rest, so
        // DIAMOND_PICKAXE gives "Diamond Pickaxe".
        return Arrays.stream(item.getType().name().split("_"))
                .map(word -> word.charAt(0) + word.substring(1).toLowerCase(Locale.ROOT)).collect(Collectors.joining(" "));
    }
}
