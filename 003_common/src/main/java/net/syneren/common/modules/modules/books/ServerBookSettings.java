/*
 * Rebuilds, on each load, a map from every key under "placeholders" to a TextComponentPlaceholder
 * of that key's text.
 */
package net.syneren.common.modules.modules.books;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;

import net.syneren.common.utils.config.Config;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The words that books replace, from "placeholders.<word>.text".
 */
@Getter
public class ServerBookSettings {

    private final Map<String, TextComponentPlaceholder> placeholders = Maps.newHashMap();

    public void load(Config config) {
        // Clearing first drops words that were removed from the config since the last load.
        placeholders.clear();
        ConfigurationSection section = config.getConfigurationSection("placeholders");
        if (section != null) {
            for (String word : section.getKeys(false)) {
                // A key with no "text" entry shows itself, so "gold" alone maps to the text
                // "gold".
                placeholders.put(word, new TextComponentPlaceholder(section.getString(word + ".text", word)));
            }
        }
    }
}
