// Stand-in for the Minecraft server's World (level): the server side of a Bukkit world.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * A level.
 */
public abstract class World {

    private final org.bukkit.World world;

    protected World(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.World getWorld() {
        return world;
    }

    /**
     * Adds the entity to the world, where plug-ins find it among the world's entities.
     */
    public boolean addFreshEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) {
        world.addEntity(entity.getBukkitEntity());
        // Always true; servers can refuse spawns.
        return true;
    }
}
