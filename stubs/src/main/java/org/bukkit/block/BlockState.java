// Stand-in for the Minecraft server's (Bukkit's) BlockState: a block's state at one moment.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * A block and the type it has or will have.
 */
public class BlockState {

    private final Block block;
    private final Material type;

    public BlockState(Block block, Material type) {
        this.block = block;
        this.type = type;
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return block.getLocation();
    }
}
