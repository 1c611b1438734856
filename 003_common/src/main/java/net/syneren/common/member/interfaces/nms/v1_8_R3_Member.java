package net.syneren.common.member.interfaces.nms;

import net.syneren.common.member.interfaces.Member;

/**
 * A member on a 1.8 server.
 */
public interface v1_8_R3_Member extends Member {

    /**
     * Sends a server packet to the member's connection.
     */
    void sendPacket(Object packet);
}
