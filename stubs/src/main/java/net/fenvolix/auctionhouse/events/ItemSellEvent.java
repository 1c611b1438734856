// Stand-in for the auction-house plug-in's ItemSellEvent: a player sold an item.
package net.fenvolix.auctionhouse.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * An item was sold on the auction house.
 */
public class ItemSellEvent extends Event {

    private final Player player;
    private final ItemStack item;

    public ItemSellEvent(Player player, ItemStack item) {
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }
}
