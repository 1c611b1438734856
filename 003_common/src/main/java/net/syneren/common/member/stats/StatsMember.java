package net.syneren.common.member.stats;

/**
 * A member that counts stats.
 */
public interface StatsMember {

    /**
     * Adds the amount to the member's count of that stat.
     */
    void addStat(Stat stat, int amount);
}
