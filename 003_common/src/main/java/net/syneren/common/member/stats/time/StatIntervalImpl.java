package net.syneren.common.member.stats.time;

/**
 * The spans members' stats are counted over.
 */
public enum StatIntervalImpl implements StatInterval {
    /**
     * Interval names come from name(), so renaming a constant changes the name.
     */
    TOTAL, MONTHLY, WEEKLY
}
