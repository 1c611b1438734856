/*
 * Keeps the Members registry in step with players. On join the factory builds a member and starts
 * its load, and only a load answered with SUCCESS adds it. On quit the member is removed and
 * saved. Join runs at LOWEST priority, before the other join handlers, and quit runs at MONITOR,
 * after the other quit handlers.
 */
package net.syneren.common.member;

import java.util.function.Function;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.load.ResponseStatus;
import net.syneren.common.utils.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Makes and loads the member of a player who joins, and saves it when the player quits.
 */
public class MemberListener implements Listener {

    private final Function<Player, Member> factory;

    public MemberListener(Function<Player, Member> factory) {
        this.factory = factory;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        Member member = factory.apply(event.getPlayer());
        member.load(status -> {
            if (status == ResponseStatus.SUCCESS) {
                Members.add(member);
            } else {
                Logger.red("Could not load the data of " + member.getName());
            }
        });
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        Member member = Members.remove(event.getPlayer().getUniqueId());
        // A player whose load failed was never added, so nothing is saved for them.
        if (member != null) {
            member.save();
        }
    }
}
