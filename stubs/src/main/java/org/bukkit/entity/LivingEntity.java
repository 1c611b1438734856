// Stand-in for the Minecraft server's (Bukkit's) LivingEntity.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * An entity that lives and dies.
 */
public interface LivingEntity extends Entity {

    /**
     * The player who killed it, or null.
     */
    Player getKiller();

    /**
     * The first block that is not air on the line of sight within the range, or the last one looked through.
     */
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
