/*
 * Holds one member's stat totals for a single interval, keyed by stat name in insertion order, in
 * a map that the getter hands out for callers to fill and read.
 */
package net.syneren.common.member.stats;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.member.stats.time.StatIntervalImpl;

/**
 * A member's stats over one interval.
 */
@Getter
public class StatsableTypedImpl implements StatsableTyped {

    private final StatIntervalImpl interval;
    private final Map<String, BigDecimal> stats = Maps.newLinkedHashMap();

    public StatsableTypedImpl(StatIntervalImpl interval) {
        this.interval = interval;
    }
}
