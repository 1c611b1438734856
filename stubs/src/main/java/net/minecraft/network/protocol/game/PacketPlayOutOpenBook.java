// Stand-in for the Minecraft server's PacketPlayOutOpenBook: tells the client to open the book in a hand.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.EnumHand;

/**
 * Opens the held book.
 */
public class PacketPlayOutOpenBook implements Packet<Object> {

    private final EnumHand hand;

    public PacketPlayOutOpenBook(EnumHand hand) {
        this.hand = hand;
    }

    @Override
    public String toString() {
        return "OpenBook " + hand;
    }
}
