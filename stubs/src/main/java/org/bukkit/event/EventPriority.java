// Stand-in for the Minecraft server's (Bukkit's) EventPriority: listeners run from LOWEST to MONITOR.
package org.bukkit.event;

/**
 * The order in which listener methods run.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
