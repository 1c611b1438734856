// Stand-in for the Minecraft server's (Bukkit's) Mob.
package org.bukkit.entity;

/**
 * A mob with an AI.
 */
public interface Mob extends LivingEntity {

    boolean isAware();

    /**
     * An unaware mob does not act on its own.
     */
    void setAware(boolean aware);
}
