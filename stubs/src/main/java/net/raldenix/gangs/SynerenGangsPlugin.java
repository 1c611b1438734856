// Stand-in for the gangs plug-in (SynerenGangs): its players.
package net.raldenix.gangs;

import net.raldenix.gangs.core.cache.GangPlayerCache;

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
    }

    public GangPlayerCache getPlayers() {
        return players;
    }
}
