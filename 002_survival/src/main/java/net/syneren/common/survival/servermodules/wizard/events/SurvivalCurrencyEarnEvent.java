/*
 * Fired before a member earns survival currency, carrying the member and an amount that listeners
 * may rewrite or cancel. The caller reads the amount back after dispatch. Bukkit finds a custom
 * event's listeners through the static getHandlerList, and getHandlers must return that same list.
 * An event is not cancelled unless a listener sets it.
 */
package net.syneren.common.survival.servermodules.wizard.events;

import net.syneren.common.survival.core.SurvivalMember;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A member is about to earn survival currency; listeners may change the amount or cancel it.
 */
public class SurvivalCurrencyEarnEvent extends Event implements Cancellable {

    /**
     * One list shared by every instance, as Bukkit's event registration needs.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final SurvivalMember member;
    /**
     * Not final: listeners change it in place, and the caller should credit whatever value remains
     * after dispatch.
     */
    private int amount;
    private boolean cancelled;

    public SurvivalCurrencyEarnEvent(SurvivalMember member, int amount) {
        this.member = member;
        this.amount = amount;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public SurvivalMember getMember() {
        return member;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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
