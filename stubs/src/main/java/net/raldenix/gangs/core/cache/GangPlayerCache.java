// Stand-in for the gangs plug-in's player cache.
package net.raldenix.gangs.core.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.raldenix.gangs.gang.Gang;

import org.bukkit.entity.Player;

/**
 * The gang players by UUID, each in the gang that names it among its members.
 */
public class GangPlayerCache {

    private final Map<UUID, GangPlayer> players = new HashMap<>();
    private final List<Gang> gangs = new ArrayList<>();

    public GangPlayer getByPlayer(Player player) {
        return players.computeIfAbsent(player.getUniqueId(), uuid -> new GangPlayer(uuid,
                gangs.stream().filter(gang -> gang.getMembers().contains(player.getName())).findFirst().orElse(null)));
    }

    public void addGang(Gang gang) {
        gangs.add(gang);
    }
}
