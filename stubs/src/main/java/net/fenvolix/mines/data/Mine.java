// Stand-in for the mines plug-in's Mine: a named box of blocks in a world, and the blocks broken in it.
package net.fenvolix.mines.data;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * A mine: the blocks from its min to its max corner, both included.
 */
public class Mine {

    private final String name;
    private final World world;
    private final int[] min, max;
    private long brokenBlocks;

    public Mine(String name, World world, int[] min, int[] max) {
        this.name = name;
        this.world = world;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public boolean isInside(Location location) {
        return location.getWorld() == world && location.getBlockX() >= min[0] && location.getBlockX() <= max[0]
                && location.getBlockY() >= min[1] && location.getBlockY() <= max[1]
                && location.getBlockZ() >= min[2] && location.getBlockZ() <= max[2];
    }

    public int getMinX() {
        return min[0];
    }

    public int getMinY() {
        return min[1];
    }

    public int getMinZ() {
        return min[2];
    }

    public int getMaxX() {
        return max[0];
    }

    public int getMaxY() {
        return max[1];
    }

    public int getMaxZ() {
        return max[2];
    }

    /**
     * Counts blocks broken in the mine.
     */
    public void blockBreak(int amount) {
        brokenBlocks += amount;
    }

    public long getBrokenBlocks() {
        return brokenBlocks;
    }

    /**
     * The blocks of the mine that are not air.
     */
    public int getBlocksLeft() {
        int left = 0;
        for (int x = min[0]; x <= max[0]; x++) {
            for (int y = min[1]; y <= max[1]; y++) {
                for (int z = min[2]; z <= max[2]; z++) {
                    left += world.getType(x, y, z) == Material.AIR ? 0 : 1;
                }
            }
        }
        return left;
    }
}
