// Stand-in for the 1.8 Minecraft server's World, as the stand-in's worlds serve it.
package net.minecraft.server.v1_8_R3;

/**
 * A world (1.8).
 */
public interface World {

    org.bukkit.World getWorld();
}
