// Stand-in for WorldEdit 6's Vector: a position.
package com.sk89q.worldedit;

/**
 * A position of three coordinates.
 */
public class Vector {

    private final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Rounds down, so 2.7 gives 2; WorldEdit 6's Vector rounds to the nearest, giving 3.
     */
    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}
