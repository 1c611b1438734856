// Stand-in for the Minecraft server's (Bukkit's) Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Something that stands in a world.
 */
public interface Entity {

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    default boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        // The cause is dropped here, while Bukkit passes it to a player's teleport event.
        return teleport(location);
    }

    UUID getUniqueId();

    EntityType getType();

    boolean isGlowing();

    void setGlowing(boolean glowing);

    /**
     * Takes the entity out of its world.
     */
    default void remove() {
        getWorld().removeEntity(this);
    }
}
