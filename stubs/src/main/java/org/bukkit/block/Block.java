// Stand-in for the Minecraft server's (Bukkit's) Block: a view on one position of a World.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

/**
 * The block at one position; its type lives in the world.
 */
public class Block {

    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    /**
     * The block's state: for a crop, its age.
     */
    public BlockData getBlockData() {
        Material type = getType();
        if (type.getMaximumAge() < 0) {
            return () -> type;
        }
        return new Ageable() {
            @Override
            public Material getMaterial() {
                return type;
            }

            @Override
            public int getAge() {
                return world.getAge(x, y, z);
            }

            @Override
            public int getMaximumAge() {
                return type.getMaximumAge();
            }
        };
    }

    public Block getRelative(BlockFace face) {
        return new Block(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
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

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }
}
