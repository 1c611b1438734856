// Stand-in for the Minecraft server's (Bukkit's) Material: only the block and item types the project names.
package org.bukkit;

import java.util.EnumSet;

/**
 * Block and item types.
 */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, COBBLESTONE_WALL, BARRIER, DIAMOND, NETHER_PORTAL, LECTERN, CHEST, PLAYER_HEAD,
    WHEAT(7), POTATOES(7), CARROTS(7), BEETROOTS(3), POTATO, CARROT, OAK_LOG, BIRCH_LOG, COAL_ORE, IRON_ORE,
    OAK_BUTTON, FARMLAND, EXPERIENCE_BOTTLE, SPAWNER, WHITE_STAINED_GLASS, MOVING_PISTON, WHITE_STAINED_GLASS_PANE,
    COMPARATOR, WRITTEN_BOOK, OAK_SIGN, OAK_WALL_SIGN, LEGACY_SIGN, HOPPER, SHULKER_BOX, LEATHER_CHESTPLATE, DIAMOND_SWORD,
    BEACON, BEDROCK, DIAMOND_HELMET, DIAMOND_PICKAXE, DOUBLE_PLANT, EMERALD, ENCHANTED_BOOK, ENDER_CHEST, EYE_OF_ENDER,
    FEATHER, GHAST_TEAR, GOLDEN_CARROT, GOLD_INGOT, GOLD_ORE, GOLD_PICKAXE, INK_SACK, IRON_INGOT, IRON_PICKAXE,
    IRON_PLATE, LEVER, LONG_GRASS, MAGMA_CREAM, MINECART, NETHER_STAR, POISONOUS_POTATO, REDSTONE, REDSTONE_BLOCK,
    REDSTONE_ORE, REDSTONE_TORCH_ON, SEA_LANTERN, SIGN, SMOOTH_BRICK, SNOW, SNOW_BALL, SOUL_SAND, SPONGE,
    STAINED_GLASS_PANE, STAINED_CLAY, SUGAR, TNT, TRIPWIRE_HOOK, NAME_TAG, REDSTONE_COMPARATOR, PAPER, WOOD_PICKAXE;

    private static final EnumSet<Material> ITEMS = EnumSet.of(DIAMOND, POTATO, CARROT, EXPERIENCE_BOTTLE, WRITTEN_BOOK,
            LEATHER_CHESTPLATE, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_PICKAXE, EMERALD, ENCHANTED_BOOK, EYE_OF_ENDER, FEATHER,
            GHAST_TEAR, GOLDEN_CARROT, GOLD_INGOT, GOLD_PICKAXE, INK_SACK, IRON_INGOT, IRON_PICKAXE, MAGMA_CREAM, MINECART,
            NETHER_STAR, POISONOUS_POTATO, REDSTONE, SIGN, SNOW_BALL, SUGAR, NAME_TAG, PAPER, WOOD_PICKAXE);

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

    public boolean isBlock() {
        return !ITEMS.contains(this);
    }

    /**
     * The material of that name, or null.
     */
    public static Material getMaterial(String name) {
        try {
            // A null name throws NullPointerException here; Bukkit gives null.
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
