// Stand-in for the Minecraft server's PacketPlayOutSpawnEntityLiving: shows a living entity to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EntityLiving;

/**
 * Spawns an entity on the client.
 */
public class PacketPlayOutSpawnEntityLiving implements Packet<Object> {

    private final int id;
    private final String where;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        this.id = entity.ae();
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
        return "SpawnEntityLiving " + id + " at " + where;
    }
}
