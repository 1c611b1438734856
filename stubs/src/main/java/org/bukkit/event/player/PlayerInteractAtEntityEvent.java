// Stand-in for the Minecraft server's (Bukkit's) PlayerInteractAtEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * A player right-clicks an entity; the server uses the entity unless the event is cancelled.
 */
public class PlayerInteractAtEntityEvent extends PlayerEvent implements Cancellable {

    private final Entity clicked;
    private boolean cancelled;

    public PlayerInteractAtEntityEvent(Player player, Entity clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Entity getRightClicked() {
        return clicked;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
