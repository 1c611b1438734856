// Stand-in for the mines plug-in (FenvolixMines): the mines of its config.yml (mines.<name> with world, min and max
// "x,y,z" corners and the block types they are filled with, at random), filled when it is enabled, and the command
// "mines" listing each mine with its blocks broken and left. With no mine configured it writes the mine "A".
package net.fenvolix.mines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.fenvolix.mines.data.Mine;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The mines plug-in.
 */
public class FenvolixMines extends JavaPlugin {

    private static FenvolixMines instance;
    private final Map<String, Mine> mines = new LinkedHashMap<>();

    public static FenvolixMines getInstance() {
        return instance;
    }

    public List<Mine> getMines() {
        return new ArrayList<>(mines.values());
    }

    @Override
    public void onEnable() {
        instance = this;
        if (!getConfig().contains("mines")) {
            getConfig().set("mines.A.world", "world");
            getConfig().set("mines.A.min", "0,60,0");
            getConfig().set("mines.A.max", "9,63,9");
            getConfig().set("mines.A.blocks", Arrays.asList("STONE"));
            saveConfig();
        }
        ConfigurationSection section = getConfig().getConfigurationSection("mines");
        for (String name : section.getKeys(false)) {
            int[] min = Arrays.stream(section.getString(name + ".min").split(",")).mapToInt(Integer::parseInt).toArray();
            int[] max = Arrays.stream(section.getString(name + ".max").split(",")).mapToInt(Integer::parseInt).toArray();
            Mine mine = new Mine(name, getServer().getWorld(section.getString(name + ".world")), min, max);
            List<String> blocks = section.getStringList(name + ".blocks");
            for (int x = min[0]; x <= max[0]; x++) {
                for (int y = min[1]; y <= max[1]; y++) {
                    for (int z = min[2]; z <= max[2]; z++) {
                        mine.getWorld().setType(x, y, z, Material.valueOf(blocks.get(ThreadLocalRandom.current().nextInt(blocks.size()))));
                    }
                }
            }
            mines.put(name, mine);
        }
        getServer().getCommandMap().register(getName(), new Command("mines") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                for (Mine mine : mines.values()) {
                    sender.sendMessage(mine.getName() + " in " + mine.getWorld().getName() + ": " + mine.getBrokenBlocks()
                            + " blocks broken, " + mine.getBlocksLeft() + " left");
                }
                return true;
            }
        });
    }
}
