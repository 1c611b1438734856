// Stand-in for the mines plug-in's API: finds the mine at a location.
package net.fenvolix.mines;

import net.fenvolix.mines.data.Mine;

import org.bukkit.Location;

/**
 * The mines plug-in's API.
 */
public final class FenvolixMinesAPI {

    private FenvolixMinesAPI() {
    }

    /**
     * The mine the location is inside, or null.
     */
    public static Mine getMine(Location location) {
        FenvolixMines plugin = FenvolixMines.getInstance();
        if (plugin == null) {
            return null;
        }
        return plugin.getMines().stream().filter(mine -> mine.isInside(location)).findFirst().orElse(null);
    }
}
