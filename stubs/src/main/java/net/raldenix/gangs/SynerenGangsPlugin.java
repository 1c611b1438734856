// Stand-in for the gangs plug-in (SynerenGangs): its players, and the gangs of its config.yml (gangs.<name> with
// "members", a list of player names, and "extras.<MinePointsExtra>", a level).
package net.raldenix.gangs;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import net.raldenix.gangs.core.cache.GangPlayerCache;
import net.raldenix.gangs.gang.Gang;
import net.raldenix.gangs.gang.minepoints.MinePointsExtra;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The gangs plug-in.
 */
public class SynerenGangsPlugin extends JavaPlugin {

    private static SynerenGangsPlugin instance;
    private final GangPlayerCache players = new GangPlayerCache();

    public static SynerenGangsPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        ConfigurationSection gangs = getConfig().getConfigurationSection("gangs");
        for (String name : gangs == null ? new ArrayList<String>() : gangs.getKeys(false)) {
            Map<MinePointsExtra, Integer> extras = new EnumMap<>(MinePointsExtra.class);
            ConfigurationSection section = gangs.getConfigurationSection(name + ".extras");
            if (section != null) {
                section.getKeys(false).forEach(extra -> extras.put(MinePointsExtra.valueOf(extra), section.getInt(extra)));
            }
            players.addGang(new Gang(gangs.getStringList(name + ".members"), extras));
        }
    }

    public GangPlayerCache getPlayers() {
        return players;
    }
}
