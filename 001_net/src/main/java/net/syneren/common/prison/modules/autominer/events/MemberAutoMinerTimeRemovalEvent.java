/*
 * Event carrying the member whose miner time a miner charged and the milliseconds taken, in the
 * same unit as getAutoMinerTime; both are set once in the constructor.
 */
package net.syneren.common.prison.modules.autominer.events;

import lombok.Getter;

import net.syneren.common.prison.modules.autominer.AutoMinerMember;

import org.bukkit.event.Event;

/**
 * A miner charged the member's miner time.
 */
@Getter
public class MemberAutoMinerTimeRemovalEvent extends Event {

    private final AutoMinerMember member;
    private final long removedMillis;

    public MemberAutoMinerTimeRemovalEvent(AutoMinerMember member, long removedMillis) {
        this.member = member;
        this.removedMillis = removedMillis;
    }
}
