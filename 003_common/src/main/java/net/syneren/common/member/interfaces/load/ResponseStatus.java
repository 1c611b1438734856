package net.syneren.common.member.interfaces.load;

/**
 * How loading a member's data ended.
 */
public enum ResponseStatus {
    /**
     * These are the only two outcomes a WaitingLoader can be told.
     */
    SUCCESS, FAILED
}
