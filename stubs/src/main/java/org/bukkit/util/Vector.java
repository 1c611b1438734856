// Stand-in for the Minecraft server's (Bukkit's) Vector: a direction or offset of three coordinates.
package org.bukkit.util;

/**
 * An offset of three coordinates.
 */
public class Vector implements Cloneable {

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

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector subtract(Vector other) {
        return add(other.clone().multiply(-1));
    }

    /**
     * Scales the vector to length 1.
     */
    public Vector normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        // A zero-length vector comes back unchanged in this stub, unlike Bukkit, which divides by
        // the length and gives NaN coordinates.
        return length == 0 ? this : multiply(1 / length);
    }

    public double distanceSquared(Vector other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}
