// Stand-in for the crates plug-in (FenvolixCrates): crates from its config.yml (crates.<name>.items.<id> with
// material, amount, chance and commands), players' virtual keys, and the console command
// "crates give PLAYER CRATE AMOUNT virtual" / "crates open PLAYER CRATE".
package net.fenvolix.crates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.crates.events.PlayerCrateRewardEvent;
import net.fenvolix.crates.object.Crate;
import net.fenvolix.crates.object.CrateItem;
import net.fenvolix.crates.object.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The crates plug-in.
 */
public class FenvolixCratesPlugin extends JavaPlugin {

    private static FenvolixCratesPlugin plugin;
    private final Map<String, Crate> crates = new HashMap<>();
    private final Map<UUID, Map<String, Integer>> keys = new HashMap<>();

    public static FenvolixCratesPlugin getPlugin() {
        return plugin;
    }

    /**
     * The crate of that name (any case), or null.
     */
    public Crate getCrateByName(String name) {
        return crates.get(name.toUpperCase(Locale.ROOT));
    }

    @Override
    public void onEnable() {
        plugin = this;
        ConfigurationSection section = getConfig().getConfigurationSection("crates");
        if (section != null) {
            for (String name : section.getKeys(false)) {
                List<CrateItem> items = new ArrayList<>();
                ConfigurationSection rewards = section.getConfigurationSection(name + ".items");
                for (String id : rewards.getKeys(false)) {
                    ConfigurationSection reward = rewards.getConfigurationSection(id);
                    ItemStack item = new ItemStack(Material.valueOf(reward.getString("material", "STONE")), reward.getInt("amount", 1));
                    items.add(new CrateItem(id, new ItemBuilder(item), reward.getDouble("chance", 1), reward.getStringList("commands"),
                            0, false, false, 0));
                }
                crates.put(name.toUpperCase(Locale.ROOT), new Crate(name, items));
            }
        }
        getServer().getCommandMap().register(getName(), new Command("crates") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                Player player = args.length > 2 ? Bukkit.getPlayer(args[1]) : null;
                if (player == null) {
                    sender.sendMessage("Usage: /crates give PLAYER CRATE AMOUNT virtual | /crates open PLAYER CRATE");
                } else if (args[0].equalsIgnoreCase("give")) {
                    int amount = args.length > 3 ? Integer.parseInt(args[3]) : 1;
                    keys.computeIfAbsent(player.getUniqueId(), uuid -> new HashMap<>()).merge(args[2].toUpperCase(Locale.ROOT), amount, Integer::sum);
                    player.sendMessage("You received " + amount + " " + args[2] + " key(s).");
                } else if (args[0].equalsIgnoreCase("open")) {
                    open(player, args[2].toUpperCase(Locale.ROOT));
                }
                return true;
            }
        });
    }

    /**
     * Uses one key: the reward that PlayerCrateRewardEvent leaves is given and its commands run.
     */
    private void open(Player player, String name) {
        Map<String, Integer> owned = keys.getOrDefault(player.getUniqueId(), new HashMap<>());
        Crate crate = crates.get(name);
        if (crate == null || owned.getOrDefault(name, 0) < 1) {
            player.sendMessage("You have no " + name + " key.");
            return;
        }
        owned.merge(name, -1, Integer::sum);
        PlayerCrateRewardEvent event = new PlayerCrateRewardEvent(player, crate, crate.pickReward());
        getServer().getPluginManager().callEvent(event);
        if (event.isCancelled() || event.getItem() == null) {
            return;
        }
        ItemStack item = event.getItem().getItemBuilder().toItemStack();
        player.getInventory().addItem(item);
        player.sendMessage("You won " + item + " from the " + crate.getName() + " crate.");
        for (String command : event.getItem().getCommands()) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("{player}", player.getName()));
        }
    }
}
