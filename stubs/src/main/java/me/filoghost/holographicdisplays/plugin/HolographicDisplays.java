// Stand-in for the HolographicDisplays plug-in: keeps the holograms of each plug-in and the global placeholders; its
// console command "holograms" lists the holograms with their lines, placeholders filled in.
package me.filoghost.holographicdisplays.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.filoghost.holographicdisplays.api.hologram.Hologram;
import me.filoghost.holographicdisplays.api.placeholder.GlobalPlaceholderReplaceFunction;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in that shows floating text and items.
 */
public class HolographicDisplays extends JavaPlugin {

    private static final List<Hologram> HOLOGRAMS = new ArrayList<>();
    private static final Map<String, GlobalPlaceholderReplaceFunction> PLACEHOLDERS = new HashMap<>();

    public static List<Hologram> getHolograms() {
        return HOLOGRAMS;
    }

    public static Map<String, GlobalPlaceholderReplaceFunction> getPlaceholders() {
        return PLACEHOLDERS;
    }

    /**
     * The text with each {identifier} of a global placeholder replaced.
     */
    public static String replacePlaceholders(String text) {
        for (Map.Entry<String, GlobalPlaceholderReplaceFunction> entry : PLACEHOLDERS.entrySet()) {
            text = text.replace("{" + entry.getKey() + "}", entry.getValue().getReplacement(null));
        }
        return text;
    }

    @Override
    public void onEnable() {
        HOLOGRAMS.clear();
        PLACEHOLDERS.clear();
        getServer().getCommandMap().register(getName(), new Command("holograms") {
            @Override
            public boolean execute(CommandSender sender, String commandLabel, String[] args) {
                for (Hologram hologram : HOLOGRAMS) {
                    sender.sendMessage(replacePlaceholders(hologram.toString()));
                }
                return true;
            }
        });
    }
}
