/*
 * Holds the enchant menu's text taken from the module's config. load() replaces the lores and the
 * layout and then loads the messages, so a call to load() after a config change refreshes all
 * three.
 */
package net.syneren.common.prison.modules.enchantable;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.modules.core.ModuleConfigSettings;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The enchant menu's texts: its upgrade lores by key, the order of an icon's lore ("lore-format") and its messages.
 */
@Getter
public class EnchantableSettings extends ModuleConfigSettings<EnchantableModule> {

    /**
     * Maps each key under "upgrade-lores" to its lines, for example "name" to one line.
     */
    private final Map<String, List<String>> upgradeLores = Maps.newHashMap();
    private List<String> loreFormat;

    public EnchantableSettings(EnchantableModule module) {
        super(module);
    }

    @Override
    public void load() {
        // Cleared first, so a key removed from the config does not survive a reload.
        upgradeLores.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("upgrade-lores");
        // getKeys(false) gives only the direct children, meaning the lore keys themselves.
        for (String key : section.getKeys(false)) {
            upgradeLores.put(key, section.getStringList(key));
        }
        loreFormat = getConfig().getStringList("lore-format");
        loadMessages();
    }
}
