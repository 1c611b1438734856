// Stand-in for the Minecraft server's (Bukkit's) YamlConfiguration: reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration in YAML.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * Reads the file; a missing file gives an empty configuration, an unreadable one is logged and gives an empty one.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (IOException | RuntimeException e) {
                Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder out = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\n")) {
                out.append("# ").append(line).append('\n');
            }
        }
        return map.isEmpty() ? out.toString() : out.append(new Yaml(dumper).dump(toMap())).toString();
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        Object loaded = new Yaml().load(contents);
        // Top-level YAML that is not a map leaves this configuration empty; Bukkit throws
        // InvalidConfigurationException instead.
        if (loaded instanceof Map) {
            ((Map<?, ?>) loaded).forEach((key, value) -> set(String.valueOf(key), value));
        }
    }
}
