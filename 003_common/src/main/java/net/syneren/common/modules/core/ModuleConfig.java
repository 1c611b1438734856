package net.syneren.common.modules.core;

import java.io.File;

import net.syneren.common.utils.config.Config;
import net.syneren.common.utils.config.ConfigItem;
import net.syneren.common.utils.config.DataFolder;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A module's config file, "modules/<module>.yml" in the data folder, with the defaults that addToFile adds.
 */
public class ModuleConfig extends Config {

    private final Module module;

    public ModuleConfig(Module module) {
        // The path comes from getName, so renaming the module class moves its file.
        super(new File(DataFolder.get(), "modules/" + module.getName() + ".yml"));
        this.module = module;
    }

    /**
     * Adds the module's defaults to the file; values already in the file stay.
     */
    public void addToFile(FileConfiguration file) {
    }

    /**
     * Writes the defaults that the file lacks, then re-reads it.
     */
    public void loadDefaultConfig() {
        // The header and defaults are set before copyDefaults, so saveConfig writes them.
        defaultHeader();
        addToFile(getFileConfiguration());
        // The save then includes every default the file lacks, while values already in the file
        // win.
        getFileConfiguration().options().copyDefaults(true);
        saveConfig();
        // Reads back the file just written, defaults included.
        reloadConfig();
    }

    protected void defaultHeader() {
        getFileConfiguration().options().header(module.getName() + " configuration");
    }

    /**
     * Adds the item's keys as defaults under the path; slot and playerhead only when set.
     */
    protected void addItemToFile(String path, ConfigItem item) {
        FileConfiguration file = getFileConfiguration();
        file.addDefault(path + ".material", item.getMaterial());
        file.addDefault(path + ".name", item.getName());
        file.addDefault(path + ".lore", item.getLore());
        // A negative slot means none, so no slot key is written.
        if (item.getSlot() >= 0) {
            file.addDefault(path + ".slot", item.getSlot());
        }
        // A null playerhead writes no key.
        if (item.getPlayerhead() != null) {
            file.addDefault(path + ".playerhead", item.getPlayerhead());
        }
    }

    protected void addMessage(String key, String message) {
        getFileConfiguration().addDefault("messages." + key, message);
    }

    protected void addSound(String key, String soundName) {
        getFileConfiguration().addDefault("sounds." + key, soundName);
    }
}
