package net.syneren.common.member.stats;

/**
 * The stats every server counts.
 */
public enum CommonStats implements Stat {
    /**
     * Stats are keyed by name(), so renaming this constant changes its key.
     */
    BLOCKS_BROKEN
}
