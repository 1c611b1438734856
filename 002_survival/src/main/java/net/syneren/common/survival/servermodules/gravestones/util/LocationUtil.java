package net.syneren.common.survival.servermodules.gravestones.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Writes a block location as "world;x;y;z" and reads it back.
 */
public final class LocationUtil {

    private LocationUtil() {
    }

    /**
     * The block location of the text; the world is null when no world of that name is loaded.
     */
    public static Location stringToLocation(String text) {
        String[] parts = text.split(";");
        return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    public static String locationToString(Location location) {
        return location.getWorld().getName() + ";" + location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ();
    }
}
