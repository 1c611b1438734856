// Stand-in for the Minecraft server's Vec3D: a position.
package net.minecraft.world.phys;

/**
 * x (a), y (b) and z (c).
 */
public class Vec3D {

    private final double x, y, z;

    public Vec3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double a() {
        return x;
    }

    public double b() {
        return y;
    }

    public double c() {
        return z;
    }
}
