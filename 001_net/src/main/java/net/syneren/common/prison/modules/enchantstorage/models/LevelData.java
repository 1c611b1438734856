/*
 * A fixed snapshot of an item's prestige, experience and level. EnchantStorage builds it from the
 * item's tag.
 */
package net.syneren.common.prison.modules.enchantstorage.models;

import lombok.Getter;

/**
 * An item's prestige, experience and level.
 */
@Getter
public class LevelData {

    /**
     * Read from the tag key "prestige".
     */
    private final int prestige;
    /**
     * Read from the tag key "experience".
     */
    private final long experience;
    /**
     * Read from the tag key "level".
     */
    private final long level;

    public LevelData(int prestige, long experience, long level) {
        this.prestige = prestige;
        this.experience = experience;
        this.level = level;
    }
}
