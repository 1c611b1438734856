// Stand-in for the Minecraft server's (Bukkit's) Effect: the visual effects the project plays.
package org.bukkit;

/**
 * A visual effect played in a world.
 */
public enum Effect {
    EXPLOSION_LARGE, CRIT, HAPPY_VILLAGER, PORTAL
}
