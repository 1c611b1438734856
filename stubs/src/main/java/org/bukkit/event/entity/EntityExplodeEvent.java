// Stand-in for the Minecraft server's (Bukkit's) EntityExplodeEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Something explodes; the server destroys the blocks left in blockList().
 */
public class EntityExplodeEvent extends Event {

    /**
     * Unlike Bukkit's event, this one cannot be cancelled.
     */
    private final Entity entity;
    private final Location location;
    private final List<Block> blocks;

    public EntityExplodeEvent(Entity entity, Location location, List<Block> blocks) {
        this.entity = entity;
        this.location = location;
        this.blocks = blocks;
    }

    public Entity getEntity() {
        return entity;
    }

    public Location getLocation() {
        return location;
    }

    public List<Block> blockList() {
        return blocks;
    }
}
