package net.syneren.common.modules.modules.treasurechest.events;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.event.Event;

/**
 * A member opens a treasure chest that gives the amount of items set here.
 */
@Getter
@Setter
public class TreasureChestOpenEvent extends Event {

    private final Member member;
    /**
     * An amount of 0 or less gives no items, though the member is still told of the chest.
     */
    private int amount;

    public TreasureChestOpenEvent(Member member, int amount) {
        this.member = member;
        this.amount = amount;
    }
}
