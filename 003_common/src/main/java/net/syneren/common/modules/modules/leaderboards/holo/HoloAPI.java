package net.syneren.common.modules.modules.leaderboards.holo;

import java.util.List;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A version's packet holograms and the click handling on a player's connection.
 */
public interface HoloAPI {

    /**
     * This starts click handling on the member's connection. ejectHandler removes it.
     */
    void injectHandler(Member member);

    void ejectHandler(Player player);

    IHologram createHolo(Location location, List<String> lines, HologramClickCallback callback);
}
