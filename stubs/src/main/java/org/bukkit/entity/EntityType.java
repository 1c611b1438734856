// Stand-in for the Minecraft server's (Bukkit's) EntityType: the kinds of entity the project names.
package org.bukkit.entity;

/**
 * Kinds of entity.
 */
public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG, SHEEP, CHICKEN, BAT, ARMOR_STAND, FIREWORK
}
