package net.syneren.common.prison.events;

import java.util.List;

import lombok.Getter;

import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.utils.CustomItem;

import org.bukkit.event.Event;

/**
 * A member broke more blocks at once than the one it hit: getBlocks() is the count of the extra ones.
 */
@Getter
public class PrisonBlockBreakEvent extends Event {

    private final PrisonMember member;
    /**
     * Counts only the extra blocks, not the one hit: breaking 5 in all gives 4.
     */
    private final int blocks;
    private final List<CustomItem> items;

    public PrisonBlockBreakEvent(PrisonMember member, int blocks, List<CustomItem> items) {
        this.member = member;
        this.blocks = blocks;
        this.items = items;
    }
}
