// Stand-in for the Minecraft server's (Bukkit's) PortalType.
package org.bukkit;

/**
 * The kinds of portal.
 */
public enum PortalType {
    NETHER, ENDER, CUSTOM
}
