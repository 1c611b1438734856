// Stand-in for the Citizens plug-in's NPC: a named player-like entity that can be spawned in a world, moved, turned
// and equipped.
package net.citizensnpcs.api.npc;

import java.util.HashMap;
import java.util.Map;

import net.citizensnpcs.api.trait.Trait;
import net.citizensnpcs.api.trait.trait.Equipment;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * An NPC.
 */
public class NPC {

    private final NPCRegistry registry;
    private final String name;
    private final Map<Class<?>, Trait> traits = new HashMap<>();
    private NPCEntity entity;

    NPC(NPCRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    public void spawn(Location location) {
        // Spawning again makes a second entity and leaves the first in the world, with no spawn
        // event; Citizens refuses a spawn while the NPC is spawned.
        entity = new NPCEntity(Bukkit.getServer(), name, location);
        location.getWorld().addEntity(entity);
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean isSpawned() {
        return entity != null;
    }

    /**
     * The NPC's trait of the class, made when it has none.
     */
    public <T extends Trait> T getTrait(Class<T> type) {
        return type.cast(traits.computeIfAbsent(type, key -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /**
     * Turns the NPC to look at the location.
     */
    public void faceLocation(Location location) {
        if (entity != null) {
            entity.teleport(entity.getLocation().setDirection(location.toVector().subtract(entity.getLocation().toVector())));
        }
    }

    public void teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        if (entity != null) {
            entity.teleport(location, cause);
        }
    }

    public void despawn() {
        if (entity != null) {
            entity.getWorld().removeEntity(entity);
            entity = null;
        }
    }

    public NPCRegistry getOwningRegistry() {
        return registry;
    }

    @Override
    public String toString() {
        if (entity == null) {
            return name + " (not spawned)";
        }
        Location at = entity.getLocation();
        return name + " at " + at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ()
                + ", skin " + entity.getSkin() + ", " + getTrait(Equipment.class) + ", " + entity.getSwings() + " swings";
    }
}
