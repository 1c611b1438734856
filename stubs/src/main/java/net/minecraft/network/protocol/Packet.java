// Stand-in for the Minecraft server's Packet: what the server and a client send each other.
package net.minecraft.network.protocol;

/**
 * A packet.
 */
public interface Packet<T> {
}
