/*
 * Reads block currencies and the prestige cost from the module's config, both at enable and on
 * each reload through loadConfig, and looks up a currency by block material. The enabled flag
 * lives in a static field that every read rewrites.
 */
package net.syneren.common.modules.modules.blockcurrency;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Block currencies, from "currencies.<name>: <material>", and the beacons a prestige costs ("prestige-cost" per
 * prestige to reach); on when "enabled".
 */
public class BlockCurrencyModule extends Module {

    public static boolean ENABLED;

    @Getter
    private final Map<Material, BlockCurrency> currencies = Maps.newEnumMap(Material.class);
    @Getter
    private int prestigeCost;

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                file.addDefault("enabled", false);
                file.addDefault("prestige-cost", 100);
                // Beacons are a default only while the file has no currencies section, so a
                // server's own list is not merged with it.
                if (!file.contains("currencies")) {
                    file.addDefault("currencies.beacons", "BEACON");
                }
            }
        };
    }

    @Override
    public void onEnable() {
        loadConfig();
    }

    @Override
    public void loadConfig() {
        ENABLED = getConfig().getBoolean("enabled", false);
        prestigeCost = getConfig().getInt("prestige-cost", 100);
        // Cleared first so a reload drops currencies removed from the file; because the map is
        // keyed by material, two names with the same material leave only the one read last.
        currencies.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("currencies");
        for (String name : section.getKeys(false)) {
            // Each value must be a Material constant name, such as BEACON.
            Material material = Material.valueOf(section.getString(name));
            currencies.put(material, new BlockCurrency(name, material));
        }
    }

    /**
     * The currency of that block, or null.
     */
    public BlockCurrency fromMaterial(Material material) {
        return currencies.get(material);
    }
}
