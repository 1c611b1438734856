// Stand-in for CraftBukkit's v1_18_R1 CraftMagicNumbers: Bukkit materials as server blocks.
package org.bukkit.craftbukkit.v1_18_R1.util;

import net.minecraft.world.level.block.Block;

import org.bukkit.Material;

/**
 * Material look-ups.
 */
public final class CraftMagicNumbers {

    private CraftMagicNumbers() {
    }

    public static Block getBlock(Material material) {
        // A new Block is made each call, while CraftBukkit returns the one registered block.
        return new Block(material);
    }
}
