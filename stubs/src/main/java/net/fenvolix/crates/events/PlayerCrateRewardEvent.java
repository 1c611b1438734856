// Stand-in for the crates plug-in's PlayerCrateRewardEvent: a player is about to get a crate's reward.
package net.fenvolix.crates.events;

import net.fenvolix.crates.object.Crate;
import net.fenvolix.crates.object.CrateItem;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * The reward a player wins from a crate; listeners may replace it or cancel it.
 */
public class PlayerCrateRewardEvent extends Event implements Cancellable {

    private final Player player;
    private final Crate crate;
    private CrateItem item;
    private boolean cancelled;

    public PlayerCrateRewardEvent(Player player, Crate crate, CrateItem item) {
        this.player = player;
        this.crate = crate;
        this.item = item;
    }

    public Player getPlayer() {
        return player;
    }

    public Crate getCrate() {
        return crate;
    }

    public CrateItem getItem() {
        return item;
    }

    public void setItem(CrateItem item) {
        this.item = item;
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
