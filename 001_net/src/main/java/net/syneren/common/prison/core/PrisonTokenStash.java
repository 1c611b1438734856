package net.syneren.common.prison.core;

import lombok.Getter;

/**
 * The tokens a member found by chance while mining this session.
 */
@Getter
public class PrisonTokenStash {

    private long tokens;

    /**
     * Int amounts add into a long total, which holds more than an int can.
     */
    public void addTokens(int amount) {
        tokens += amount;
    }
}
