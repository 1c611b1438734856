// Stand-in for the 1.8 Minecraft server's WorldServer, as the stand-in's worlds serve it.
package net.minecraft.server.v1_8_R3;

/**
 * A loaded world (1.8).
 */
public interface WorldServer extends World {
}
