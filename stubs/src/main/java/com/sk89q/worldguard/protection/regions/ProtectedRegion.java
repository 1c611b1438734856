// Stand-in for WorldGuard's ProtectedRegion: a named cuboid of a world.
package com.sk89q.worldguard.protection.regions;

/**
 * A region between two corners.
 */
public class ProtectedRegion {

    private final String id;
    private final int[] min;
    private final int[] max;

    public ProtectedRegion(String id, int[] corner1, int[] corner2) {
        this.id = id;
        this.min = new int[]{Math.min(corner1[0], corner2[0]), Math.min(corner1[1], corner2[1]), Math.min(corner1[2], corner2[2])};
        this.max = new int[]{Math.max(corner1[0], corner2[0]), Math.max(corner1[1], corner2[1]), Math.max(corner1[2], corner2[2])};
    }

    public String getId() {
        return id;
    }

    public boolean contains(int x, int y, int z) {
        return x >= min[0] && x <= max[0] && y >= min[1] && y <= max[1] && z >= min[2] && z <= max[2];
    }
}
