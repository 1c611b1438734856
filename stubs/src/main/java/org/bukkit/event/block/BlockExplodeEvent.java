// Stand-in for the Minecraft server's (Bukkit's) BlockExplodeEvent.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

/**
 * A block explodes; the server destroys the blocks left in blockList().
 */
public class BlockExplodeEvent extends BlockEvent {

    /**
     * Unlike Bukkit's event, this one cannot be cancelled.
     */
    private final List<Block> blocks;

    public BlockExplodeEvent(Block block, List<Block> blocks) {
        super(block);
        this.blocks = blocks;
    }

    public List<Block> blockList() {
        return blocks;
    }
}
