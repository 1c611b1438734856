// Stand-in for WorldEdit 6's BlockVector: a block position.
package com.sk89q.worldedit;

/**
 * The position of a block.
 */
public class BlockVector extends Vector {

    public BlockVector(double x, double y, double z) {
        super(x, y, z);
    }
}
