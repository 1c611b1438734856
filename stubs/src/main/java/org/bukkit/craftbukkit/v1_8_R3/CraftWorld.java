// Stand-in for CraftBukkit's 1.8 CraftWorld, as the stand-in's worlds implement it.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;

/**
 * A world with its server-side handle (1.8).
 */
public interface CraftWorld {

    WorldServer getHandle();
}
