// Stand-in for the 1.8 Minecraft server's Packet.
package net.minecraft.server.v1_8_R3;

/**
 * A packet to a client (1.8).
 */
public interface Packet<T> {
}
