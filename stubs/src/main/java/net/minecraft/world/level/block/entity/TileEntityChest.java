// Stand-in for the Minecraft server's TileEntityChest.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;

/**
 * A chest's block entity.
 */
public class TileEntityChest extends TileEntity {

    public TileEntityChest(WorldServer world, BlockPosition position) {
        super(world, position);
    }
}
