// Stand-in for the Minecraft server's (Bukkit's) GameMode.
package org.bukkit;

/**
 * A player's game mode.
 */
public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
