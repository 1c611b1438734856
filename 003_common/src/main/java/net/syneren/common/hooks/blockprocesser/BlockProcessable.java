package net.syneren.common.hooks.blockprocesser;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.block.Block;

/**
 * A hook that other plug-ins add to Core.getBlockProcessor().getProcessorList(): it sees each block a member mines.
 */
public interface BlockProcessable {

    /**
     * Called once per mined block for each hook, in the list's order.
     */
    void process(Block block, Member member);
}
