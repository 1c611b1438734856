// Stand-in for the Minecraft server's (Bukkit's) Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Something that stands in a world.
 */
public interface Entity {

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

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
