/*
 * Holds the region ids read from the config, keyed by world name. load replaces the map's contents
 * in place, so the map the getter returned earlier stays current across reloads.
 */
package net.syneren.common.modules.modules.portalpatch;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.utils.config.Config;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The regions, by world, where no portal may be made: "regions.<world>" lists region ids.
 */
@Getter
public class PortalPatchModuleSettings {

    private final Map<String, List<String>> regions = Maps.newHashMap();

    public void load(Config config) {
        // Clearing first drops worlds removed from the file. An absent "regions" section leaves
        // the map empty.
        regions.clear();
        ConfigurationSection section = config.getConfigurationSection("regions");
        if (section != null) {
            for (String world : section.getKeys(false)) {
                regions.put(world, section.getStringList(world));
            }
        }
    }
}
