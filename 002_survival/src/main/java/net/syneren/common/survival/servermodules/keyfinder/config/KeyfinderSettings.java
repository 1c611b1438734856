/*
 * Holds the keyfinder values read from config: two cooldowns, a chance per level, and two
 * RandomCollections of upper-cased key names with their chances. load clears every collection
 * first, so a reload replaces the earlier values instead of adding to them.
 */
package net.syneren.common.survival.servermodules.keyfinder.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import net.syneren.common.utils.RandomCollection;
import net.syneren.common.utils.config.Config;
import net.syneren.common.utils.logging.Logger;

@Data
@EqualsAndHashCode
@ToString
public class KeyfinderSettings {

    private static final Random random = new Random();

    /**
     * Maps a level number to its chance from the level-chance section.
     */
    private Map<Integer, Double> levelChance = new HashMap<>();
    private long normalCooldown, goodCooldown;

    private RandomCollection<String> normalKeys, goodKeys;

    public KeyfinderSettings() {
        normalKeys = new RandomCollection<>();
        goodKeys = new RandomCollection<>();
    }

    public void load(Config config) {
        normalKeys.clear();
        goodKeys.clear();
        levelChance.clear();

        // The cooldowns are written in milliseconds, as KeyfinderConfig writes them.
        setNormalCooldown(config.getLong("normal-cooldown", TimeUnit.MINUTES.toMillis(5)));
        // If the key is absent, 8 hours is used, matching KeyfinderConfig's default.
        setGoodCooldown(config.getLong("good-cooldown", TimeUnit.HOURS.toMillis(8)));

        for (String key : config.getConfigurationSection("normal-key-chance").getKeys(false)) {
            String path = "normal-key-chance." + key;
            double chance = config.getDouble(path);
            // Names are upper-cased, so "Rankup" in the file is stored as "RANKUP".
            normalKeys.add(chance, key.toUpperCase());
        }

        for (String key : config.getConfigurationSection("good-key-chance").getKeys(false)) {
            String path = "good-key-chance." + key;
            double chance = config.getDouble(path);
            goodKeys.add(chance, key.toUpperCase());
        }

        for(String level : config.getConfigurationSection("level-chance").getKeys(false)) {
            String path = "level-chance." + level;
            // Integer.parseInt throws NumberFormatException, a subclass of
            // IllegalArgumentException. A level named "five" is therefore logged and skipped while
            // the other levels still load.
            try {
                double chance = config.getDouble(path);
                levelChance.put(Integer.parseInt(level), chance);
            }catch (IllegalArgumentException e) {
                Logger.log("Invalid level or chance on keyfinder level " + level);
            }
        }
    }
}
