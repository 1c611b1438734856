// Stand-in for the Minecraft server's PacketPlayOutEntityDestroy: removes entities from the client.
package net.minecraft.network.protocol.game;

import java.util.Arrays;

import net.minecraft.network.protocol.Packet;

/**
 * Removes entities by id.
 */
public class PacketPlayOutEntityDestroy implements Packet<Object> {

    private final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return "EntityDestroy " + Arrays.toString(ids);
    }
}
