package net.syneren.common.modules.modules.customcrops.events;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * A member is about to harvest a crop; a quick harvest replants it at once.
 */
@Getter
@Setter
public class PreCropBreakEvent extends Event {

    private final Member member;
    private final Block block;
    /**
     * This starts false, and listeners set it to ask for an immediate replant.
     */
    private boolean quickHarvest;

    public PreCropBreakEvent(Member member, Block block) {
        this.member = member;
        this.block = block;
    }
}
