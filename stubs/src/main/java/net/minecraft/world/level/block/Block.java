// Stand-in for the Minecraft server's Block: a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.Material;

/**
 * A block kind of a material.
 */
public class Block {

    private final Material material;

    public Block(Material material) {
        this.material = material;
    }

    /**
     * The default state.
     */
    public IBlockData n() {
        return new IBlockData(material);
    }
}
