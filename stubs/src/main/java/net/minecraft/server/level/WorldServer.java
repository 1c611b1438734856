// Stand-in for the Minecraft server's WorldServer: a loaded world's blocks, chunks and block entities.
package net.minecraft.server.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntityChest;
import net.minecraft.world.level.block.entity.TileEntityHopper;
import net.minecraft.world.level.chunk.Chunk;

import org.bukkit.Material;

/**
 * A loaded world.
 */
public class WorldServer extends World implements net.minecraft.server.v1_8_R3.WorldServer {

    public WorldServer(org.bukkit.World world) {
        super(world);
    }

    /**
     * The block entity of a chest or hopper at the position, or null.
     */
    public TileEntity getBlockEntity(BlockPosition position, boolean validate) {
        Material type = getWorld().getType(position.getX(), position.getY(), position.getZ());
        if (type == Material.CHEST) {
            return new TileEntityChest(this, position);
        }
        return type == Material.HOPPER ? new TileEntityHopper(this, position) : null;
    }

    /**
     * The chunk at chunk coordinates x and z.
     */
    public Chunk d(int x, int z) {
        // Ignores x and z; the server gives that loaded chunk.
        return new Chunk(this);
    }

    /**
     * The chunk source.
     */
    public ChunkProviderServer k() {
        return new ChunkProviderServer(this);
    }
}
