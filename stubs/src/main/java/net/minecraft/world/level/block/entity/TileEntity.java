// Stand-in for the Minecraft server's TileEntity: the data of a block such as a chest.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.server.level.WorldServer;

/**
 * A block entity at a position.
 */
public abstract class TileEntity {

    private final WorldServer world;
    private final BlockPosition position;

    protected TileEntity(WorldServer world, BlockPosition position) {
        this.world = world;
        this.position = position;
    }

    /**
     * Sets the custom name, which the world keeps for the block.
     */
    public void a(IChatBaseComponent name) {
        world.getWorld().setCustomName(position.getX(), position.getY(), position.getZ(), name.getString());
    }
}
