// Stand-in for the Minecraft server's Chunk: sets block states in its world.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.block.state.IBlockData;

/**
 * A chunk of a world.
 */
public class Chunk {

    private final WorldServer world;

    public Chunk(WorldServer world) {
        this.world = world;
    }

    /**
     * Sets the block state at the position and gives the one before.
     */
    public IBlockData a(BlockPosition position, IBlockData data, boolean moved) {
        org.bukkit.World bukkit = world.getWorld();
        // On the server an unchanged block gives null.
        IBlockData old = new IBlockData(bukkit.getType(position.getX(), position.getY(), position.getZ()));
        bukkit.setType(position.getX(), position.getY(), position.getZ(), data.getMaterial());
        return old;
    }
}
