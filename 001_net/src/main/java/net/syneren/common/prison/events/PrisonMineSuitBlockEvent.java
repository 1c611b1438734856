package net.syneren.common.prison.events;

import java.util.Set;

import lombok.Getter;

import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.enchantstorage.models.EnchantStorage;
import net.syneren.common.utils.LazyLocation;

import org.bukkit.event.Event;

/**
 * A member's pickaxe mined these blocks in a mine, once each, for the mine suit to act on.
 */
@Getter
public class PrisonMineSuitBlockEvent extends Event {

    private final PrisonMember member;
    /**
     * A set, so each location appears once however many enchants reached it.
     */
    private final Set<LazyLocation> locations;
    private final EnchantStorage storage;

    /**
     * Keeps the given set itself, so later changes to it show through the event.
     */
    public PrisonMineSuitBlockEvent(PrisonMember member, Set<LazyLocation> locations, EnchantStorage storage) {
        this.member = member;
        this.locations = locations;
        this.storage = storage;
    }
}
