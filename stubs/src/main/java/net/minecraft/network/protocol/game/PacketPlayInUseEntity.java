// Stand-in for the Minecraft server's PacketPlayInUseEntity: a client clicked an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * The client used (clicked) the entity of that id.
 */
public class PacketPlayInUseEntity implements Packet<Object> {

    private final int a;

    public PacketPlayInUseEntity(int entityId) {
        this.a = entityId;
    }

    @Override
    public String toString() {
        return "UseEntity " + a;
    }
}
