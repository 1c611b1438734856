// Stand-in for the auction-house plug-in (AuctionHouse): the console command "ah sell PLAYER" sells the first item
// in the player's inventory and fires ItemSellEvent.
package net.fenvolix.auctionhouse;

import net.fenvolix.auctionhouse.events.ItemSellEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The auction house.
 */
public class AuctionHousePlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        if (getServer().getCommandMap().getCommand("ah") != null) {
            return;
        }
        getServer().getCommandMap().register(getName(), new Command("ah") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                Player player = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
                if (!isEnabled() || player == null || player.getInventory().getItem(0) == null) {
                    sender.sendMessage("Usage: /ah sell PLAYER, with an item in the player's first slot");
                    return true;
                }
                ItemStack item = player.getInventory().getItem(0);
                player.getInventory().setItem(0, null);
                player.sendMessage("You sold " + item + " on the auction house.");
                getServer().getPluginManager().callEvent(new ItemSellEvent(player, item));
                return true;
            }
        });
    }
}
