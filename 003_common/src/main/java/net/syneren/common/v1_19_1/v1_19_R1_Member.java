package net.syneren.common.v1_19_1;

import net.syneren.common.member.interfaces.Member;

/**
 * A member on a 1.19.1 server.
 */
public interface v1_19_R1_Member extends Member {

    /**
     * Sends a server packet to the member's connection.
     */
    void sendPacket(Object packet);
}
