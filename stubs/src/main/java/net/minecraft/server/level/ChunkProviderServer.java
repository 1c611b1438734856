// Stand-in for the Minecraft server's ChunkProviderServer: tells the players in a world of block changes.
package net.minecraft.server.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.lighting.LightEngine;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A world's chunk source.
 */
public class ChunkProviderServer {

    private final WorldServer world;

    public ChunkProviderServer(WorldServer world) {
        this.world = world;
    }

    /**
     * The light engine.
     */
    public LightEngine a() {
        return new LightEngine();
    }

    /**
     * Sends the block at the position to the players in the world.
     */
    public void a(BlockPosition position) {
        // Tells every player in this world, not just nearby ones.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == world.getWorld()) {
                Bukkit.getServer().print(player.getName(), "<block " + position.getX() + " " + position.getY() + " " + position.getZ()
                        + " is " + world.getWorld().getType(position.getX(), position.getY(), position.getZ()) + ">");
            }
        }
    }
}
