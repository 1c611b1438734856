package net.syneren.common.member.interfaces;

/**
 * Whoever can be sent a message: a member or the console.
 */
public interface Sender {

    /**
     * Sends the message with its '&' colour codes translated.
     */
    void msg(String message);
}
