/*
 * Version-specific HoloAPI that holds no state: it forwards handler injection and ejection to the
 * static methods of v1_18_HoloInteractHandler and builds v1_18_Hologram instances.
 */
package net.syneren.common.v1_18_2.leaderboards;

import java.util.List;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.leaderboards.holo.HoloAPI;
import net.syneren.common.modules.modules.leaderboards.holo.HologramClickCallback;
import net.syneren.common.modules.modules.leaderboards.holo.IHologram;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class v1_18_HoloAPI implements HoloAPI {

    @Override
    public void injectHandler(Member member) {
        v1_18_HoloInteractHandler.injectHandler(member);
    }

    @Override
    public void ejectHandler(Player player) {
        v1_18_HoloInteractHandler.ejectHandler(player);
    }

    @Override
    public IHologram createHolo(Location location, List<String> lines, HologramClickCallback callback) {
        // The hologram builds its packets here but sends nothing until display is called.
        return new v1_18_Hologram(location, lines, callback);
    }
}
