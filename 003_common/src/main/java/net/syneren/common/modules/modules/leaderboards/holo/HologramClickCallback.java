package net.syneren.common.modules.modules.leaderboards.holo;

import net.syneren.common.member.interfaces.Member;

/**
 * Runs when a member clicks a hologram.
 */
@FunctionalInterface
public interface HologramClickCallback {

    /**
     * This receives the clicked hologram and the member who clicked it.
     */
    void handleClick(IHologram hologram, Member member);
}
