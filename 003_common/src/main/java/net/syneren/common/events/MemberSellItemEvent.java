/*
 * Gathers one sale as a list of entries, each holding the item, how many were sold and the price
 * of one. A listener can total an entry as amount times pricePerOne: 64 at 2.5 makes 160.
 */
package net.syneren.common.events;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.CustomItem;

import org.bukkit.event.Event;

/**
 * A member sold items: each kind with its amount and the price of one.
 */
@Getter
public class MemberSellItemEvent extends Event {

    private final Member member;
    private final List<SoldItem> items = Lists.newArrayList();

    public MemberSellItemEvent(Member member) {
        this.member = member;
    }

    /**
     * Every call appends a new entry; the same item added twice stays two entries, not one summed
     * entry.
     */
    public void addItem(CustomItem item, long amount, double pricePerOne) {
        items.add(new SoldItem(item, amount, pricePerOne));
    }

    /**
     * A kind of item sold.
     */
    @Getter
    public static class SoldItem {

        private final CustomItem item;
        private final long amount;
        private final double pricePerOne;

        SoldItem(CustomItem item, long amount, double pricePerOne) {
            this.item = item;
            this.amount = amount;
            this.pricePerOne = pricePerOne;
        }
    }
}
