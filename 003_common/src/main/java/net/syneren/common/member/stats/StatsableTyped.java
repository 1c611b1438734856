package net.syneren.common.member.stats;

import java.math.BigDecimal;
import java.util.Map;

import net.syneren.common.member.stats.time.StatInterval;

/**
 * A member's stats over one interval, by stat name.
 */
public interface StatsableTyped {

    StatInterval getInterval();

    /**
     * Keyed by Stat.name(), so two stat types sharing a name share one entry.
     */
    Map<String, BigDecimal> getStats();
}
