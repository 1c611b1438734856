// Stand-in for the Minecraft server's (Bukkit's) Material: only the block and item types the project names.
package org.bukkit;

/**
 * Block and item types.
 */
public enum Material {
    AIR, STONE, NETHER_PORTAL, LECTERN, CHEST, PLAYER_HEAD
}
