// Stand-in for the Minecraft server's IBlockData: a block state.
package net.minecraft.world.level.block.state;

import org.bukkit.Material;

/**
 * A block state of a material.
 */
public class IBlockData {

    private final Material material;

    public IBlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }
}
