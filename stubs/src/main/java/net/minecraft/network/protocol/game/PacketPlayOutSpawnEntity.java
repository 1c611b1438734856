// Stand-in for the Minecraft server's PacketPlayOutSpawnEntity (1.19.3): shows an entity to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * Spawns an entity on the client.
 */
public class PacketPlayOutSpawnEntity implements Packet<Object> {

    private final int id;
    private final String where;

    public PacketPlayOutSpawnEntity(Entity entity) {
        this.id = entity.ah();
        this.where = entity.getBukkitLocation().toString();
    }

    /**
     * The entity's id.
     */
    public int b() {
        return id;
    }

    @Override
    public String toString() {
        return "SpawnEntity " + id + " at " + where;
    }
}
