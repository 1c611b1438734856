// Stand-in for the Minecraft server's (Bukkit's) EntityPortalEvent.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * An entity that is not a player steps into a portal.
 */
public class EntityPortalEvent extends Event implements Cancellable {

    private final Entity entity;
    /**
     * The origin is final here and has no setter, unlike Bukkit's portal event, which lets a
     * listener change it through setFrom.
     */
    private final Location from;
    private Location to;
    private boolean cancelled;

    public EntityPortalEvent(Entity entity, Location from, Location to) {
        this.entity = entity;
        this.from = from;
        this.to = to;
    }

    public Entity getEntity() {
        return entity;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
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
