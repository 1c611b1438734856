package net.syneren.common.modules.modules.treasurechest.events;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.event.Event;

/**
 * A member may find a treasure chest, with the chance in percent set here.
 */
@Getter
@Setter
public class PreTreasureChestOpenEvent extends Event {

    private final Member member;
    /**
     * In percent, as Chance.chance reads it: 100 or more always finds a chest, 0 or less never.
     */
    private double chance;

    public PreTreasureChestOpenEvent(Member member, double chance) {
        this.member = member;
        this.chance = chance;
    }
}
