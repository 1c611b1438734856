/*
 * Event carrying the member who spent tokens and the amount; both are fixed in the constructor and
 * read through Lombok getters.
 */
package net.syneren.common.prison.events;

import lombok.Getter;

import net.syneren.common.prison.core.member.PrisonMember;

import org.bukkit.event.Event;

/**
 * A member spent tokens.
 */
@Getter
public class TokensSpentEvent extends Event {

    private final PrisonMember member;
    private final int amount;

    public TokensSpentEvent(PrisonMember member, int amount) {
        this.member = member;
        this.amount = amount;
    }
}
