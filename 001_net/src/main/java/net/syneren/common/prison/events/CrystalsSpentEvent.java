/*
 * Event carrying the member who spent crystals and the amount; both are fixed in the constructor
 * and read through Lombok getters.
 */
package net.syneren.common.prison.events;

import lombok.Getter;

import net.syneren.common.prison.core.member.PrisonMember;

import org.bukkit.event.Event;

/**
 * A member spent crystals.
 */
@Getter
public class CrystalsSpentEvent extends Event {

    private final PrisonMember member;
    private final int amount;

    public CrystalsSpentEvent(PrisonMember member, int amount) {
        this.member = member;
        this.amount = amount;
    }
}
