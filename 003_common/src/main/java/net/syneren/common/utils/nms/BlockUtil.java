package net.syneren.common.utils.nms;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Block changes and the block shapes around a location.
 */
public final class BlockUtil {

    private BlockUtil() {
    }

    /**
     * Sets the block without the server's block events.
     */
    public static void setBlockSuperFast(Block block, Material type, byte data, boolean applyPhysics) {
        block.setType(type);
    }

    /**
     * The locations of a ball of the radius (sphere), or of a cylinder of the radius and the height up from the
     * center; only its shell when hollow.
     */
    public static List<Location> getBlocks(Location center, int radius, int height, boolean hollow, boolean sphere) {
        return getBlocks(center, radius, height, hollow, sphere, location -> true);
    }

    /**
     * As getBlocks, keeping the locations the filter accepts.
     */
    public static List<Location> getBlocks(Location center, int radius, int height, boolean hollow, boolean sphere, Predicate<Location> filter) {
        List<Location> locations = Lists.newArrayList();
        int cx = center.getBlockX(), cy = center.getBlockY(), cz = center.getBlockZ();
        for (int x = cx - radius; x <= cx + radius; x++) {
            for (int z = cz - radius; z <= cz + radius; z++) {
                // A sphere runs from cy - radius to cy + radius. A cylinder runs from cy up to cy
                // + height - 1.
                for (int y = sphere ? cy - radius : cy; y < (sphere ? cy + radius + 1 : cy + height); y++) {
                    // Squared distance, compared with squared radii to avoid a square root.
                    double distance = (cx - x) * (cx - x) + (cz - z) * (cz - z) + (sphere ? (cy - y) * (cy - y) : 0);
                    // Strictly inside radius squared, so radius 3 keeps (2,2,0) at 8 but not
                    // (3,0,0) at 9. Hollow keeps only 4 <= d < 9. Radius 0 gives no location.
                    if (distance < radius * radius && !(hollow && distance < (radius - 1) * (radius - 1))) {
                        // Whole block coordinates in the center's world.
                        Location location = new Location(center.getWorld(), x, y, z);
                        // The filter sees only locations already inside the shape.
                        if (filter.test(location)) {
                            locations.add(location);
                        }
                    }
                }
            }
        }
        return locations;
    }

    /**
     * The locations of the cube reaching the radius out from the center on each axis; only its faces when hollow.
     */
    public static List<Location> getCube(Location center, int radius, boolean hollow) {
        List<Location> locations = Lists.newArrayList();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // A side is 2 * radius + 1 blocks: radius 1 gives 27 locations, or 26 hollow.
                    // Radius 0 gives the center even when hollow.
                    if (!hollow || Math.abs(x) == radius || Math.abs(y) == radius || Math.abs(z) == radius) {
                        locations.add(new Location(center.getWorld(), center.getBlockX() + x, center.getBlockY() + y, center.getBlockZ() + z));
                    }
                }
            }
        }
        return locations;
    }
}
