// Stand-in for the Minecraft server's Entity: an entity of a world with its position, id and Bukkit face.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.World;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.Location;

/**
 * An entity.
 */
public abstract class Entity {

    private static final AtomicInteger IDS = new AtomicInteger(1);

    private final int id = IDS.getAndIncrement();
    /**
     * The world (1.19.3 reads the field).
     */
    public final World s;
    protected double x, y, z;
    protected float yaw, pitch;
    private org.bukkit.entity.Entity bukkitEntity;

    protected Entity(World level) {
        this.s = level;
    }

    /**
     * Moves the entity and turns it.
     */
    public void a(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * CraftBukkit's name of a(x, y, z, yaw, pitch).
     */
    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        a(x, y, z, yaw, pitch);
    }

    /**
     * The id (1.18, 1.18.2).
     */
    public int ae() {
        return id;
    }

    /**
     * The id (1.19.3).
     */
    public int ah() {
        return id;
    }

    /**
     * The world (1.18, 1.18.2).
     */
    public World cA() {
        return s;
    }

    /**
     * The world (1.19.1).
     */
    public World cC() {
        return s;
    }

    /**
     * The position (1.18, 1.18.2).
     */
    public Vec3D cV() {
        return new Vec3D(x, y, z);
    }

    /**
     * The position (1.19.1).
     */
    public Vec3D cY() {
        return cV();
    }

    /**
     * The position (1.19.3).
     */
    public Vec3D dd() {
        return cV();
    }

    public Location getBukkitLocation() {
        return new Location(s.getWorld(), x, y, z, yaw, pitch);
    }

    /**
     * The entity as plug-ins see it, made once.
     */
    public org.bukkit.entity.Entity getBukkitEntity() {
        if (bukkitEntity == null) {
            bukkitEntity = createBukkitEntity();
        }
        return bukkitEntity;
    }

    protected abstract org.bukkit.entity.Entity createBukkitEntity();
}
