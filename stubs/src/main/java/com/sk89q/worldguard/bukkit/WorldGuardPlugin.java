// Stand-in for the WorldGuard plug-in (WorldGuard): regions from its config.yml, "regions.<world>.<id>" with the
// corners "min" and "max" as [x, y, z].
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The region plug-in.
 */
public class WorldGuardPlugin extends JavaPlugin {

    private static WorldGuardPlugin instance;
    private final Map<String, RegionManager> managers = new HashMap<>();

    public static WorldGuardPlugin inst() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        // Regions come from config.yml here; WorldGuard keeps them in its own region storage.
        ConfigurationSection worlds = getConfig().getConfigurationSection("regions");
        if (worlds == null) {
            return;
        }
        for (String world : worlds.getKeys(false)) {
            ConfigurationSection regions = worlds.getConfigurationSection(world);
            for (String id : regions.getKeys(false)) {
                getRegionManager(world).addRegion(new ProtectedRegion(id, corner(regions.getList(id + ".min")),
                        corner(regions.getList(id + ".max"))));
            }
        }
    }

    private static int[] corner(List<?> xyz) {
        return new int[]{((Number) xyz.get(0)).intValue(), ((Number) xyz.get(1)).intValue(), ((Number) xyz.get(2)).intValue()};
    }

    private RegionManager getRegionManager(String world) {
        return managers.computeIfAbsent(world, name -> new RegionManager());
    }

    public RegionManager getRegionManager(World world) {
        return getRegionManager(world.getName());
    }
}
