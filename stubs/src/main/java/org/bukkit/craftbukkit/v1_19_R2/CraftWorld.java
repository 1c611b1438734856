// Stand-in for CraftBukkit's v1_19_R2 CraftWorld: every stand-in World is one, through World.getHandle().
package org.bukkit.craftbukkit.v1_19_R2;

import net.minecraft.server.level.WorldServer;

/**
 * A world with its server side.
 */
public interface CraftWorld {

    WorldServer getHandle();
}
