package net.syneren.common.modules.modules.leaderboards;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import net.syneren.common.member.stats.time.StatInterval;
import net.syneren.common.modules.modules.leaderboards.holo.IHologram;

/**
 * One leaderboard of a stat, and the holograms it shows to each player by interval and name.
 */
@Getter
public class LeaderboardHandler<T> {

    /**
     * Holograms are keyed first by player UUID, then by interval, then by name.
     */
    private final Map<UUID, Map<StatInterval, Map<String, IHologram>>> holos = Maps.newHashMap();
}
