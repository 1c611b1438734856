// Stand-in for the 1.8 Minecraft server's Entity: its world and position.
package net.minecraft.server.v1_8_R3;

/**
 * An entity (1.8).
 */
public abstract class Entity {

    protected final World world;
    protected final double x, y, z;

    protected Entity(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + world.getWorld().getName() + " " + x + " " + y + " " + z;
    }
}
