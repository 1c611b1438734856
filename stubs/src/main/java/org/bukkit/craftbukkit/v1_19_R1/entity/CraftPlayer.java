// Stand-in for CraftBukkit's v1_19_R1 CraftPlayer: the stand-in's players are ones.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.server.level.EntityPlayer;

/**
 * A player with its server side.
 */
public interface CraftPlayer extends CraftLivingEntity {

    @Override
    EntityPlayer getHandle();
}
