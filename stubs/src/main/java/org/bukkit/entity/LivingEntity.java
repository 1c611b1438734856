// Stand-in for the Minecraft server's (Bukkit's) LivingEntity.
package org.bukkit.entity;

/**
 * An entity that lives and dies.
 */
public interface LivingEntity extends Entity {

    /**
     * The player who killed it, or null.
     */
    Player getKiller();
}
