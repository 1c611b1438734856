package net.syneren.common.member.stats.time;

/**
 * A span of time that stats are counted over.
 */
public interface StatInterval {

    /**
     * Matches Enum.name(), so StatIntervalImpl implements it without extra code.
     */
    String name();
}
