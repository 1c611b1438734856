package net.syneren.common.member.interfaces.load;

/**
 * Waits for a member's data to be loaded and is told how it ended.
 */
@FunctionalInterface
public interface WaitingLoader {

    /**
     * It has a single method, so a lambda can serve as the loader.
     */
    void verifyResponse(ResponseStatus status);
}
