// Stand-in for the gangs plug-in's player cache.
package net.raldenix.gangs.core.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * The gang players by UUID.
 */
public class GangPlayerCache {

    private final Map<UUID, GangPlayer> players = new HashMap<>();

    public GangPlayer getByPlayer(Player player) {
        return players.computeIfAbsent(player.getUniqueId(), GangPlayer::new);
    }
}
