package net.syneren.common.survival.servermodules.gravestones.config;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Data;

import net.syneren.common.survival.servermodules.gravestones.GraveStonesModule;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.ConfigItem;

import org.bukkit.configuration.ConfigurationSection;

@Data
public class GraveStonesModuleSettings {

    /**
     * The module reference
     */
    private final GraveStonesModule module;
    /**
     * The lines of the hologram on top of the gravestone
     */
    private List<String> holoLines;

    /**
     * The timer lines of the hologram
     */
    private List<String> holoTimerLines;

    /**
     * Whether the hologram shows a skull item
     */
    private boolean holoSkull;

    /**
     * The timer after which the gravestone is removed
     */
    private int timer;

    /**
     * The allowed worlds to place gravestones
     */
    private List<String> allowedWorlds = Lists.newArrayList();

    /**
     * All the messages of the gravestone module
     */
    private Map<String, String> messages = Maps.newHashMap();

    /**
     * Whether the menu is enabled
     */
    private boolean menuEnabled = false;
    /**
     * The items in the menu
     */
    private Map<String, ConfigItem> items = Maps.newHashMap();

    /**
     * Whether the gravestones are extendable
     */
    private boolean extendable = true;
    /**
     * The cost of extending the time of a gravestone
     */
    private int extendableCost = 500;


    /**
     * Loads the settings from the module config
     */
    public void load() {
        // The fallbacks passed here match the defaults written by GraveStonesConfig, so a missing
        // key gives the same values as a fresh file.
        setHoloLines(this.module.getConfig().getStringList("hologram.lines"));
        setHoloTimerLines(this.module.getConfig().getStringList("hologram.timer"));
        setHoloSkull(this.module.getConfig().getBoolean("hologram.skull-item", true));
        setTimer(this.module.getConfig().getInt("settings.timer", 15));
        // Messages are cleared before loading so a reload drops keys removed from the file.
        this.messages.clear();
        if (this.module.getConfig().contains("messages"))
            for (final String key : this.module.getConfig().getConfigurationSection("messages").getKeys(false)) {
                // Colour codes are translated once at load time, so stored messages are ready to
                // send.
                this.messages.put(key, Util.color(this.module.getConfig().getString("messages." + key)));
            }
        setAllowedWorlds(this.module.getConfig().getStringList("allowed-worlds"));
        // Without a "menu" section, menuEnabled and items keep their previous values.
        if (this.module.getConfig().contains("menu")) {
            this.menuEnabled = this.module.getConfig().getBoolean("menu.enabled");
            final ConfigurationSection menuConfig = this.module.getConfig().getConfigurationSection("menu");
            if (menuConfig != null) {
                for (final String key : menuConfig.getKeys(false)) {
                    // Only subsections become items; plain values such as "enabled" are skipped.
                    // The items map is not cleared, so an item removed from the file stays after a
                    // reload.
                    if (this.module.getConfig().isConfigurationSection("menu." + key)) {
                        this.items.put(key, new ConfigItem(menuConfig, key));
                    }
                }
            }
        }
        this.extendable = this.module.getConfig().getBoolean("settings.extendable", true);
        this.extendableCost = this.module.getConfig().getInt("settings.extendable-cost", 500);
    }
}
