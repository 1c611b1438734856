// Stand-in for the HolographicDisplays plug-in: keeps the holograms of each plug-in; its console command `holograms`
// lists them with their lines.
package me.filoghost.holographicdisplays.plugin;

import java.util.ArrayList;
import java.util.List;

import me.filoghost.holographicdisplays.api.hologram.Hologram;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in that shows floating text and items.
 */
public class HolographicDisplays extends JavaPlugin {

    private static final List<Hologram> HOLOGRAMS = new ArrayList<>();

    public static List<Hologram> getHolograms() {
        return HOLOGRAMS;
    }

    @Override
    public void onEnable() {
        HOLOGRAMS.clear();
        getServer().getCommandMap().register(getName(), new Command("holograms") {
            @Override
            public boolean execute(CommandSender sender, String commandLabel, String[] args) {
                for (Hologram hologram : HOLOGRAMS) {
                    sender.sendMessage(hologram.toString());
                }
                return true;
            }
        });
    }
}
