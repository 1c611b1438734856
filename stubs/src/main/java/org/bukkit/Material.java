// Stand-in for the Minecraft server's (Bukkit's) Material: only the block and item types the project names.
package org.bukkit;

/**
 * Block and item types.
 */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, COBBLESTONE_WALL, BARRIER, DIAMOND, NETHER_PORTAL, LECTERN, CHEST, PLAYER_HEAD;

    /**
     * The material of that name, or null.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
