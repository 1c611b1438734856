package net.syneren.common.utils.plugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * WorldGuard look-ups.
 */
public final class WGAPI {

    private WGAPI() {
    }

    /**
     * The id of the first region that holds the location, or null (also without WorldGuard).
     */
    public static String getRegion(Location location) {
        // Checked first so WorldGuardPlugin is never touched on a server without WorldGuard.
        if (Bukkit.getPluginManager().getPlugin("WorldGuard") == null) {
            return null;
        }
        List<ProtectedRegion> regions = WorldGuardPlugin.inst().getRegionManager(location.getWorld()).getApplicableRegions(location);
        // Where regions overlap, only the first in the returned order counts; the rest are
        // ignored.
        return regions.isEmpty() ? null : regions.get(0).getId();
    }
}
