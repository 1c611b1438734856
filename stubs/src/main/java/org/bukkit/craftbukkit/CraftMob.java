// Stand-in for the Minecraft server's own mob objects: a mob of the stand-in Server.
package org.bukkit.craftbukkit;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * A mob of a type at a location, with the player who killed it.
 */
public class CraftMob implements LivingEntity {

    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();
    private final Player killer;
    private Location location;

    public CraftMob(EntityType type, Location location, Player killer) {
        this.type = type;
        this.location = location;
        this.killer = killer;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }
}
