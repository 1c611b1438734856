/*
 * Hooks this server version into the shared hologram API. Click handling is passed on to
 * v1_19_HoloInteractHandler and new holograms are built as v1_19_Hologram, and this class keeps no
 * state of its own.
 */
package net.syneren.common.v1_19_3.leaderboards;

import java.util.List;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.leaderboards.holo.HoloAPI;
import net.syneren.common.modules.modules.leaderboards.holo.HologramClickCallback;
import net.syneren.common.modules.modules.leaderboards.holo.IHologram;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class v1_19_HoloAPI implements HoloAPI {

    @Override
    public void injectHandler(Member member) {
        v1_19_HoloInteractHandler.injectHandler(member);
    }

    @Override
    public void ejectHandler(Player player) {
        v1_19_HoloInteractHandler.ejectHandler(player);
    }

    @Override
    public IHologram createHolo(Location location, List<String> lines, HologramClickCallback callback) {
        // The hologram builds all of its packets in its constructor, so the lines given here set
        // what players see until changeText is called.
        return new v1_19_Hologram(location, lines, callback);
    }
}
