// Stand-in for the Minecraft server's (Bukkit's) Material: only the block and item types the project names.
package org.bukkit;

/**
 * Block and item types.
 */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, COBBLESTONE_WALL, BARRIER, DIAMOND, NETHER_PORTAL, LECTERN, CHEST, PLAYER_HEAD,
    WHEAT(7), POTATOES(7), CARROTS(7), BEETROOTS(3), POTATO, CARROT, OAK_LOG, BIRCH_LOG, COAL_ORE, IRON_ORE;

    private final int maximumAge;

    Material() {
        this(-1);
    }

    Material(int maximumAge) {
        this.maximumAge = maximumAge;
    }

    /**
     * The age of a fully grown block of this crop; -1 for a block that does not grow.
     */
    public int getMaximumAge() {
        return maximumAge;
    }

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
