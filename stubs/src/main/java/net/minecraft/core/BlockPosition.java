// Stand-in for the Minecraft server's BlockPosition: a block's coordinates.
package net.minecraft.core;

/**
 * Block coordinates.
 */
public class BlockPosition {

    private final int x, y, z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
