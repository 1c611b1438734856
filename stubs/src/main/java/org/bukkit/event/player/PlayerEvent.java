// Stand-in for the Minecraft server's (Bukkit's) PlayerEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * An event about one player.
 */
public abstract class PlayerEvent extends Event {

    protected Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public final Player getPlayer() {
        return player;
    }
}
