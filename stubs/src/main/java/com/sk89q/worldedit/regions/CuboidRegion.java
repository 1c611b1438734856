// Stand-in for WorldEdit 6's CuboidRegion: the box between two corners.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.Vector;

/**
 * The blocks between two corners, both included.
 */
public class CuboidRegion {

    private final Vector pos1, pos2;

    public CuboidRegion(Vector pos1, Vector pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public Vector getMinimumPoint() {
        return new Vector(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), Math.min(pos1.getZ(), pos2.getZ()));
    }

    public Vector getMaximumPoint() {
        return new Vector(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), Math.max(pos1.getZ(), pos2.getZ()));
    }
}
