// Stand-in for CraftBukkit's v1_18_R1 CraftEntity: the stand-in's entities are ones.
package org.bukkit.craftbukkit.v1_18_R1.entity;

import net.minecraft.world.entity.Entity;

/**
 * An entity with its server side.
 */
public interface CraftEntity {

    Entity getHandle();
}
