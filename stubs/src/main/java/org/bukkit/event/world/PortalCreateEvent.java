// Stand-in for the Minecraft server's (Bukkit's) PortalCreateEvent.
package org.bukkit.event.world;

import java.util.List;

import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * A portal is about to be made of these blocks.
 */
public class PortalCreateEvent extends Event implements Cancellable {

    private final List<BlockState> blocks;
    private final World world;
    private boolean cancelled;

    public PortalCreateEvent(List<BlockState> blocks, World world) {
        this.blocks = blocks;
        this.world = world;
    }

    public List<BlockState> getBlocks() {
        return blocks;
    }

    public World getWorld() {
        return world;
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
