package net.syneren.common.v1_18;

import net.syneren.common.member.interfaces.Member;

/**
 * A member on a 1.18 server.
 */
public interface v1_18_R1_Member extends Member {

    /**
     * Sends a server packet to the member's connection.
     */
    void sendPacket(Object packet);
}
