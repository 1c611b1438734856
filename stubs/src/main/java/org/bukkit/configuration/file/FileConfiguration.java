// Stand-in for the Minecraft server's (Bukkit's) FileConfiguration: a configuration read from and written to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A root configuration section with its defaults and options.
 */
public abstract class FileConfiguration extends ConfigurationSection {

    private final ConfigurationSection defaults = new ConfigurationSection() {
    };
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    @Override
    protected ConfigurationSection getDefaultSection() {
        return defaults;
    }

    @Override
    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Defaults are copied into this configuration's own values on save and stay set
        // afterwards. Bukkit only adds them when it lists keys and values.
        if (options.copyDefaults()) {
            copyMissing(defaults);
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void load(File file) throws IOException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }
}
