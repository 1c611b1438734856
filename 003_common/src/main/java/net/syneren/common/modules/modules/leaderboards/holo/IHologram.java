package net.syneren.common.modules.modules.leaderboards.holo;

import java.util.List;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.Location;

/**
 * A hologram that is shown to members one by one.
 */
public interface IHologram {

    /**
     * Showing and removing the hologram are done for one member at a time.
     */
    void display(Member member);

    void destroy(Member member);

    /**
     * The ids of the entities that make the hologram.
     */
    List<Integer> getIds();

    Location getLocation();

    HologramClickCallback getCallback();
}
