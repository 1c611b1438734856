// Stand-in for the Minecraft server's (Bukkit's) PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * A player is about to move from one place to another.
 */
public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {

    /**
     * Bukkit's PlayerTeleportEvent extends PlayerMoveEvent; here it extends PlayerEvent directly.
     */
    private Location from, to;
    private boolean cancelled;
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player);
        this.from = from;
        this.to = to;
        this.cause = cause;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
    }

    public TeleportCause getCause() {
        return cause;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * What moved the player.
     */
    public enum TeleportCause {
        /**
         * There are only five causes here; Bukkit's enum has more, such as ENDER_PEARL and
         * SPECTATE.
         */
        COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, UNKNOWN
    }
}
