// Stand-in for the Minecraft server's (Bukkit's) BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/**
 * A player places the item in hand as a block.
 */
public class BlockPlaceEvent extends BlockEvent implements Cancellable {

    private final Player player;
    private final ItemStack itemInHand;
    private boolean cancelled;

    /**
     * This event takes just the placed block, player and item, unlike Bukkit's, which also takes
     * the replaced block state, the block placed against and whether the player may build.
     */
    public BlockPlaceEvent(Block block, Player player, ItemStack itemInHand) {
        super(block);
        this.player = player;
        this.itemInHand = itemInHand;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
