// Stand-in for the HolographicDisplays plug-in's Hologram: lines of text and items floating at a location.
package me.filoghost.holographicdisplays.api.hologram;

import me.filoghost.holographicdisplays.plugin.HolographicDisplays;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * A hologram and its lines.
 */
public class Hologram {

    private final Plugin creator;
    private final Location position;
    private final HologramLines lines = new HologramLines();

    public Hologram(Plugin creator, Location position) {
        this.creator = creator;
        this.position = position;
    }

    public Plugin getCreator() {
        return creator;
    }

    public Location getPosition() {
        return position;
    }

    public HologramLines getLines() {
        return lines;
    }

    public void delete() {
        HolographicDisplays.getHolograms().remove(this);
    }

    /**
     * The location and the lines, as the "holograms" command shows them.
     */
    @Override
    public String toString() {
        return "hologram at " + position + ": " + lines;
    }
}
