/*
 * Reads an item's label colours and level data once, at construction. updateItem writes the
 * colours back into a tag and recolours the item's name and its enchant lore lines. Only types
 * with a stored colour are recoloured; other labels stay as they are. The colour map is the state
 * shared between reading and writing.
 */
package net.syneren.common.prison.modules.enchantstorage.models;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;

import net.syneren.common.prison.PrisonCore;
import net.syneren.common.utils.ColoringUtil;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * What an item keeps of its looks, the colours of its labels ("color_<type>" in its tag), and its prestige, experience
 * and level.
 */
public class EnchantStorage {

    @Getter
    private final ColorStorage enchantColorStorage = new ColorStorage();
    /**
     * Read once when the storage is built; later tag changes do not update it.
     */
    @Getter
    private final LevelData levelData;

    public EnchantStorage(ItemStack item) {
        SafeNBT nbt = SafeNBT.get(item);
        // An item without a tag gets prestige, experience and level all at 0.
        levelData = nbt == null ? new LevelData(0, 0, 0) : new LevelData(nbt.getInteger("prestige"), nbt.getLong("experience"), nbt.getLong("level"));
        for (EnchantColorType type : EnchantColorType.CACHE) {
            if (nbt != null && nbt.hasKey("color_" + type.name())) {
                // Only types that have a "color_<TYPE>" key get an entry; the stored text is the
                // name that updateItem writes.
                enchantColorStorage.colors.put(type, ColoringUtil.valueOf(nbt.getString("color_" + type.name())));
            }
        }
    }

    /**
     * Writes the colours into the item's tag and recolours its name and its enchant lines.
     */
    public void updateItem(ItemStack item) {
        SafeNBT nbt = SafeNBT.get(item);
        // Writes only the types that have a colour, so existing keys for other types are left
        // alone.
        enchantColorStorage.colors.forEach((type, color) -> nbt.setString("color_" + type.name(), color.name()));
        nbt.apply(item);
        ItemMeta meta = item.getItemMeta();
        ColoringUtil name = enchantColorStorage.getColor(EnchantColorType.NAME);
        if (name != null && meta.hasDisplayName()) {
            // Strips the old colour codes before adding the new one, so the codes do not pile up.
            meta.setDisplayName(name.toChatColor() + ChatColor.stripColor(meta.getDisplayName()));
        }
        ColoringUtil enchant = enchantColorStorage.getColor(EnchantColorType.ENCHANT);
        if (enchant != null && meta.hasLore()) {
            // A lore line is recoloured only if some registered enchant matches it; other lines
            // are kept unchanged.
            List<String> lore = meta.getLore().stream().map(line -> PrisonCore.getEnchantRegistry().getEnchants().stream()
                    .anyMatch(e -> e.containsEnchantment(line, false)) ? enchant.toChatColor() + ChatColor.stripColor(line) : line)
                    .collect(Collectors.toList());
            meta.setLore(lore);
        }
        // The meta is a separate object, so the changes reach the item only when it is set back.
        item.setItemMeta(meta);
    }

    /**
     * The colours by label; a label without one keeps its default.
     */
    public static class ColorStorage {

        @Getter
        private final Map<EnchantColorType, ColoringUtil> colors = Maps.newEnumMap(EnchantColorType.class);

        /**
         * Returns null when the type has no colour stored.
         */
        public ColoringUtil getColor(EnchantColorType type) {
            return colors.get(type);
        }
    }
}
