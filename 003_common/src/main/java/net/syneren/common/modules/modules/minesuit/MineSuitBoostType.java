package net.syneren.common.modules.modules.minesuit;

/**
 * What a mine-suit piece boosts.
 */
public enum MineSuitBoostType {
    /**
     * name() is matched against the "minesuit" tag, so renaming a constant stops existing items
     * from counting.
     */
    MONEY
}
