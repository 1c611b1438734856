// Stand-in for the Minecraft server's TileEntityHopper.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;

/**
 * A hopper's block entity.
 */
public class TileEntityHopper extends TileEntity {

    public TileEntityHopper(WorldServer world, BlockPosition position) {
        super(world, position);
    }
}
