// Stand-in for the Minecraft server's PlayerConnection: sends packets down a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.Packet;

/**
 * A player's game connection.
 */
public class PlayerConnection {

    private final NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /**
     * The connection (1.19.3).
     */
    public NetworkManager a() {
        return networkManager;
    }

    /**
     * Sends the packet.
     */
    public void a(Packet<?> packet) {
        networkManager.m.writeAndFlush(packet);
    }
}
