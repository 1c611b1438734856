// Stand-in for CraftBukkit's v1_19_R1 CraftLivingEntity: the stand-in's mobs and players are ones.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.EntityLiving;

/**
 * A living entity with its server side.
 */
public interface CraftLivingEntity {

    EntityLiving getHandle();

    void setRemoveWhenFarAway(boolean remove);
}
