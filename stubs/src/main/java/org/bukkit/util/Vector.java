// Stand-in for the Minecraft server's (Bukkit's) Vector: a direction or offset of three coordinates.
package org.bukkit.util;

/**
 * An offset of three coordinates.
 */
public class Vector {

    private double x, y, z;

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

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }
}
