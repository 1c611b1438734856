/*
 * An item definition held as plain strings and numbers, built either directly or from a named
 * config section. placeholderBuilder stays null until it is set.
 */
package net.syneren.common.utils.config;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.utils.PlaceholderBuilder;

import org.bukkit.configuration.ConfigurationSection;

/**
 * An item defined in a config section: material, name, lore, slot and the player whose head it shows.
 */
@Getter
@Setter
public class ConfigItem {

    private String material;
    private String name;
    private List<String> lore;
    /**
     * -1 means no slot was given. The three-argument constructor leaves it at -1 and playerhead at
     * null.
     */
    private int slot = -1;
    private String playerhead;
    private PlaceholderBuilder placeholderBuilder;

    public ConfigItem(String material, String name, List<String> lore) {
        this.material = material;
        this.name = name;
        this.lore = lore;
    }

    public ConfigItem(ConfigurationSection parent, String key) {
        // key must name an existing section under parent.
        ConfigurationSection section = parent.getConfigurationSection(key);
        // Missing values default to STONE, an empty name, an empty lore list, slot -1 and a null
        // playerhead.
        this.material = section.getString("material", "STONE");
        this.name = section.getString("name", "");
        this.lore = section.getStringList("lore");
        this.slot = section.getInt("slot", -1);
        this.playerhead = section.getString("playerhead");
    }
}
