// Stand-in for the HolographicDisplays plug-in's API: the holograms that one plug-in made.
package me.filoghost.holographicdisplays.api;

import java.util.Collection;
import java.util.stream.Collectors;

import me.filoghost.holographicdisplays.api.hologram.Hologram;
import me.filoghost.holographicdisplays.api.placeholder.GlobalPlaceholderReplaceFunction;
import me.filoghost.holographicdisplays.plugin.HolographicDisplays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * The holograms of one plug-in.
 */
public final class HolographicDisplaysAPI {

    private final Plugin plugin;

    private HolographicDisplaysAPI(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The API for that plug-in; HolographicDisplays must be enabled.
     */
    public static HolographicDisplaysAPI get(Plugin plugin) {
        if (Bukkit.getPluginManager().getPlugin("HolographicDisplays") == null) {
            throw new IllegalStateException("HolographicDisplays is not enabled");
        }
        return new HolographicDisplaysAPI(plugin);
    }

    public Hologram createHologram(Location location) {
        Hologram hologram = new Hologram(plugin, location);
        HolographicDisplays.getHolograms().add(hologram);
        return hologram;
    }

    /**
     * Lines that hold {identifier} show the function's text; the stand-in fills it in whenever it shows a hologram.
     */
    public void registerGlobalPlaceholder(String identifier, int refreshIntervalTicks, GlobalPlaceholderReplaceFunction function) {
        // refreshIntervalTicks is ignored here; HolographicDisplays refreshes the placeholder at
        // that interval.
        HolographicDisplays.getPlaceholders().put(identifier, function);
    }

    public Collection<Hologram> getHolograms() {
        return HolographicDisplays.getHolograms().stream().filter(hologram -> hologram.getCreator() == plugin).collect(Collectors.toList());
    }
}
