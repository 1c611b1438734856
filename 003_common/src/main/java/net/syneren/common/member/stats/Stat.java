package net.syneren.common.member.stats;

/**
 * A stat that members' StatsableTyped count, by its name.
 */
public interface Stat {

    /**
     * Matches Enum.name(), so an enum such as CommonStats implements it without extra code.
     */
    String name();
}
