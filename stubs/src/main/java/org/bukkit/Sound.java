// Stand-in for the Minecraft server's (Bukkit's) Sound: the sounds the project names.
package org.bukkit;

/**
 * Sounds.
 */
public enum Sound {
    ENTITY_ZOMBIE_AMBIENT, ENTITY_ZOMBIE_HURT, ENTITY_ZOMBIE_DEATH, ENTITY_ZOMBIE_STEP, ENTITY_PLAYER_LEVELUP,
    BLOCK_NOTE_BLOCK_PLING, NOTE_PLING, ENDERMAN_TELEPORT, ORB_PICKUP, VILLAGER_YES, ANVIL_USE, CLICK, LEVEL_UP
}
