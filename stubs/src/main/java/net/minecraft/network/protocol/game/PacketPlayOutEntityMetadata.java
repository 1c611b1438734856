// Stand-in for the Minecraft server's PacketPlayOutEntityMetadata: an entity's data (such as its name) for the client.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

/**
 * An entity's data.
 */
public class PacketPlayOutEntityMetadata implements Packet<Object> {

    private final int id;
    private final Object data;

    public PacketPlayOutEntityMetadata(int id, DataWatcher data, boolean all) {
        this.id = id;
        this.data = data;
    }

    /**
     * 1.19.3's form: the data items.
     */
    public PacketPlayOutEntityMetadata(int id, List<DataWatcher.b<?>> data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public String toString() {
        return "EntityMetadata " + id + " " + data;
    }
}
