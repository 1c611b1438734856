package net.syneren.common.prison.modules.autominer.miner;

import lombok.Getter;

/**
 * A numbered slot a member's miner takes when it has several.
 */
@Getter
public class AutoMinerSlot {

    /**
     * Fixed at creation; the slot holds nothing else.
     */
    private final int id;

    public AutoMinerSlot(int id) {
        this.id = id;
    }
}
