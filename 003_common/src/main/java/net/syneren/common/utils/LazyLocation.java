package net.syneren.common.utils;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;

/**
 * A block position by its world's name, so it holds no world.
 */
@Getter
@EqualsAndHashCode
public final class LazyLocation {

    /**
     * Equality uses the world's name and coordinates, so the same position matches across world
     * reloads.
     */
    private final String world;
    private final int x, y, z;

    private LazyLocation(String world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The location, in the loaded world of the name.
     */
    public Location toLocation() {
        // When no world of that name is loaded, the location's world is null.
        return new Location(Bukkit.getWorld(world), x, y, z);
    }

    public static LazyLocation of(Block block) {
        return new LazyLocation(block.getWorld().getName(), block.getX(), block.getY(), block.getZ());
    }
}
