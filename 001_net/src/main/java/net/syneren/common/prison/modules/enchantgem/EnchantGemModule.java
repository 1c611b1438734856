/*
 * Manages gems kept in an item's tag under "gem_<slot>". loadConfig fills a sorted
 * slot-to-needed-level map and three menu icons. The read methods look up only the configured
 * slots, so a gem under a slot missing from "gem-slots" is not returned. Gems are turned into text
 * and back through EnchantGem.toString and EnchantGem.parse.
 */
package net.syneren.common.prison.modules.enchantgem;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.utils.config.ConfigItem;
import net.syneren.common.utils.item.ItemBuilder;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Gems in items' slots ("gem_<slot>" in the item's tag): the slots and the item level each needs ("gem-slots") and the
 * menu's items.
 */
public class EnchantGemModule extends ServerModule {

    /**
     * Created once and refilled in place by loadConfig.
     */
    @Getter
    private final Settings settings = new Settings();

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // Each key is a slot number and its value is the item level the slot needs: slot 1
                // at 0, slot 3 at 25.
                file.addDefault("gem-slots.1", 0);
                file.addDefault("gem-slots.2", 10);
                file.addDefault("gem-slots.3", 25);
                // The "added" icon uses {tier_color}, {tier}, {enchant} and {boost}; the "locked"
                // icon uses {current_level} and {needed_level}.
                addItemToFile("items.added", new ConfigItem("EMERALD", "{tier_color}{tier} &7{enchant} Gem &a+{boost}%", List.of()));
                addItemToFile("items.locked", new ConfigItem("STAINED_GLASS_PANE:14", "&cLocked &7(level {current_level}/{needed_level})", List.of()));
                addItemToFile("items.inactive", new ConfigItem("STAINED_GLASS_PANE:7", "&7Empty gem slot", List.of()));
            }
        };
    }

    @Override
    public void onEnable() {
        loadConfig();
    }

    @Override
    public void loadConfig() {
        // Cleared first, so slots removed from the config disappear on reload.
        settings.gemSlots.clear();
        ConfigurationSection slots = getConfig().getConfigurationSection("gem-slots");
        // Keys are parsed as ints, so a key that is not a number throws NumberFormatException.
        slots.getKeys(false).forEach(slot -> settings.gemSlots.put(Integer.parseInt(slot), slots.getInt(slot)));
        ConfigurationSection items = getConfig().getConfigurationSection("items");
        settings.gemItemAdded = new ConfigItem(items, "added");
        settings.lockedSlot = new ConfigItem(items, "locked");
        settings.inactiveSlot = new ConfigItem(items, "inactive");
    }

    /**
     * The gems on the item by their slot.
     */
    public Map<Integer, EnchantGem> getGemsFromItemSlotted(ItemStack item) {
        Map<Integer, EnchantGem> gems = Maps.newHashMap();
        SafeNBT nbt = SafeNBT.get(item);
        for (int slot : settings.gemSlots.keySet()) {
            // An item with no tag yields an empty map. For slots 1 to 3, a tag holding only gem_2
            // gives {2: gem}.
            if (nbt != null && nbt.hasKey("gem_" + slot)) {
                gems.put(slot, EnchantGem.parse(nbt.getString("gem_" + slot)));
            }
        }
        return gems;
    }

    public List<EnchantGem> getGemsFromItem(ItemStack item) {
        // Copies the gem values into a new list.
        return Lists.newArrayList(getGemsFromItemSlotted(item).values());
    }

    /**
     * The first of the gems that boosts the enchant, or null.
     */
    public EnchantGem getGemFromItem(ItemStack item, PrisonEnchant enchant, List<EnchantGem> gems) {
        // Compares enchants by identity and returns the first match in the list's order. The item
        // argument is not read.
        return gems.stream().filter(gem -> gem.getEnchant() == enchant).findFirst().orElse(null);
    }

    /**
     * A copy of the item with its other gems and without this one.
     */
    public ItemStack applyOthersExcept(EnchantGem gem, ItemStack item) {
        // Works on a clone, so the item passed in is not changed.
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        // Removes the gem's text form from the tag values. That text is what the gem slot keys
        // hold.
        meta.getTag().values().remove(gem.toString());
        copy.setItemMeta(meta);
        return copy;
    }

    /**
     * The gem as an item: an emerald named after it, with the gem in its tag.
     */
    public ItemStack getFromAppliedGem(EnchantGem gem) {
        // The name uses the tier's colour and name, then the enchant name.
        ItemStack item = new ItemBuilder(Material.EMERALD)
                .setName(gem.getTier().getColor() + gem.getTier().getName() + " &7" + gem.getEnchant().getName() + " Gem").toItemStack();
        SafeNBT nbt = SafeNBT.get(item);
        // Stores the gem under the key "gem" instead of a "gem_<slot>" key, so it does not count
        // as placed on an item.
        nbt.setString("gem", gem.toString());
        return nbt.apply(item);
    }

    /**
     * The gem settings.
     */
    @Getter
    public static class Settings {
        /**
         * TreeMap, so the slots come back in ascending order.
         */
        private final Map<Integer, Integer> gemSlots = Maps.newTreeMap();
        private ConfigItem gemItemAdded;
        private ConfigItem lockedSlot;
        private ConfigItem inactiveSlot;
    }
}
