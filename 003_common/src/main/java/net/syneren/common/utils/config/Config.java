/*
 * Wraps one YAML file. The constructor loads it at once, every getter reads the currently loaded
 * FileConfiguration, and saveConfig writes that configuration back to the same file. Getters
 * without a default fall back to Bukkit's own, such as 0 for numbers and null for strings.
 */
package net.syneren.common.utils.config;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.syneren.common.utils.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file and its values.
 */
public class Config {

    private final File file;
    /**
     * reloadConfig replaces this field rather than updating it, so a FileConfiguration taken from
     * getFileConfiguration before a reload no longer reflects the file.
     */
    private FileConfiguration fileConfiguration;

    public Config(File file) {
        this.file = file;
        reloadConfig();
    }

    public FileConfiguration getFileConfiguration() {
        return fileConfiguration;
    }

    /**
     * Reads the file again; values and defaults added since are dropped.
     */
    public void reloadConfig() {
        // When the file does not exist, this gives an empty configuration instead of throwing.
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
    }

    public void saveConfig() {
        try {
            fileConfiguration.save(file);
        } catch (IOException e) {
            // The failure is only logged and not rethrown, so callers get no sign that the write
            // failed.
            Logger.severe("Could not save " + file, e);
        }
    }

    public boolean contains(String path) {
        return fileConfiguration.contains(path);
    }

    public String getString(String path) {
        return fileConfiguration.getString(path);
    }

    public int getInt(String path) {
        return fileConfiguration.getInt(path);
    }

    public int getInt(String path, int def) {
        return fileConfiguration.getInt(path, def);
    }

    public long getLong(String path, long def) {
        return fileConfiguration.getLong(path, def);
    }

    public double getDouble(String path) {
        return fileConfiguration.getDouble(path);
    }

    public boolean getBoolean(String path) {
        return fileConfiguration.getBoolean(path);
    }

    public boolean getBoolean(String path, boolean def) {
        return fileConfiguration.getBoolean(path, def);
    }

    public List<String> getStringList(String path) {
        return fileConfiguration.getStringList(path);
    }

    public boolean isConfigurationSection(String path) {
        return fileConfiguration.isConfigurationSection(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // Returns null when the path is absent or is not a section, which is why callers such as
        // PortalPatchModuleSettings check for null.
        return fileConfiguration.getConfigurationSection(path);
    }
}
