// Stand-in for FastAsyncWorldEdit's (FAWE's) FaweQueue: block changes to a world, set when it is flushed. The only
// legacy block id it knows is 0, air.
package com.boydti.fawe.object;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * Queued block changes to one world.
 */
public class FaweQueue {

    private final World world;
    private final List<Runnable> changes = new ArrayList<>();

    public FaweQueue(World world) {
        this.world = world;
    }

    /**
     * Queues every block of the region to become the block of that legacy id and data.
     */
    public void setBlocks(CuboidRegion region, int id, int data) {
        // Only id 0 works and data is ignored; FAWE accepts other legacy ids.
        if (id != 0) {
            throw new IllegalArgumentException("The stand-in knows no block id " + id);
        }
        Vector min = region.getMinimumPoint(), max = region.getMaximumPoint();
        changes.add(() -> {
            for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {
                for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {
                    for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {
                        world.setType(x, y, z, Material.AIR);
                    }
                }
            }
        });
    }

    public void flush() {
        changes.forEach(Runnable::run);
        changes.clear();
    }
}
