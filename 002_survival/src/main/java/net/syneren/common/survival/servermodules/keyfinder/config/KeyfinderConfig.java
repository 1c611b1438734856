/*
 * Adds default keyfinder values to the module's config file: chances per level, named normal and
 * good key chances, and two cooldowns in milliseconds. Each section is checked with contains
 * first, so a section already present keeps its values. The defaults are then copied, saved and
 * reloaded.
 */
package net.syneren.common.survival.servermodules.keyfinder.config;

import java.util.concurrent.TimeUnit;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

import org.bukkit.configuration.file.FileConfiguration;

public class KeyfinderConfig extends ModuleConfig {
    public KeyfinderConfig(Module module) {
        super(module);
    }

    @Override
    public void loadDefaultConfig() {
        FileConfiguration file = getFileConfiguration();
        defaultHeader();

        // KeyfinderSettings parses each level name here as an integer, so new levels need numeric
        // names.
        if(!file.contains("level-chance")) {
            file.addDefault("level-chance.1", 0.01);
            file.addDefault("level-chance.2", 0.05);
            file.addDefault("level-chance.3", 0.1);
            file.addDefault("level-chance.4", 0.15);
            file.addDefault("level-chance.5", 0.2);
        }

        if(!file.contains("normal-key-chance")) {
            file.addDefault("normal-key-chance.Rankup", 50);
        }

        if(!file.contains("normal-cooldown")) {
            // This is 300000 ms, the same fallback KeyfinderSettings uses.
            file.addDefault("normal-cooldown", TimeUnit.MINUTES.toMillis(5));
        }

        if(!file.contains("good-key-chance")) {
            file.addDefault("good-key-chance.Voting", 50);
            file.addDefault("good-key-chance.Rare", 10);
            file.addDefault("good-key-chance.Ultra", 0.0001);
            file.addDefault("good-key-chance.God", 0.000001);
        }

        if(!file.contains("good-cooldown")) {
            // This is 28800000 ms.
            file.addDefault("good-cooldown", TimeUnit.HOURS.toMillis(8));
        }

        // Without copyDefaults, the added defaults would not be written out by saveConfig.
        file.options().copyDefaults(true);
        saveConfig();
        reloadConfig();
    }


}
