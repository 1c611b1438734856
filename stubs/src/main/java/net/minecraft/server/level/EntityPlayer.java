// Stand-in for the Minecraft server's EntityPlayer: a connected player's entity, with its connection.
package net.minecraft.server.level;

import net.minecraft.network.NetworkManager;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.inventory.ContainerPlayer;

import org.bukkit.entity.Player;

/**
 * The entity of a connected player.
 */
public class EntityPlayer extends EntityHuman {

    public final NetworkManager networkManager;
    public final PlayerConnection b;
    /**
     * The player's own inventory screen with its 2x2 crafting grid (bU in 1.18.2, bT in 1.19.3).
     */
    public final ContainerPlayer bU = new ContainerPlayer();
    public final ContainerPlayer bT = bU;
    private final Player player;

    public EntityPlayer(Player player) {
        super(player.getWorld().getHandle());
        this.player = player;
        this.networkManager = new NetworkManager(player.getName());
        this.b = new PlayerConnection(networkManager);
    }

    @Override
    public Player getBukkitEntity() {
        return player;
    }

    @Override
    protected Player createBukkitEntity() {
        return player;
    }
}
