package net.syneren.common.v1_19_3;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.ChatColor;

/**
 * A member on a 1.19.3 server.
 */
public interface v1_19_R2_Member extends Member {

    /**
     * Sends a server packet to the member's connection.
     */
    void sendPacket(Object packet);

    /**
     * Sends one chat line in the base colour; the hover shows the hover text and a click runs the command.
     */
    void sendHoverClickCommandMessage(String msg, String hover, String command, ChatColor baseColor);
}
