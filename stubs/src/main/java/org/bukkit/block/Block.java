// Stand-in for the Minecraft server's (Bukkit's) Block: a view on one position of a World.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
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

    /**
     * The block's data value: here its age.
     */
    public byte getData() {
        return (byte) world.getAge(x, y, z);
    }

    /**
     * What the block drops when broken: one of itself (stone gives cobblestone); nothing for air.
     */
    public Collection<ItemStack> getDrops() {
        Material type = getType();
        if (type == Material.AIR) {
            return new ArrayList<>();
        }
        // Every block but stone drops one of itself here; in Bukkit drops depend on the block and
        // tool.
        return new ArrayList<>(Collections.singletonList(new ItemStack(type == Material.STONE ? Material.COBBLESTONE : type)));
    }

    public Block getRelative(int dx, int dy, int dz) {
        return new Block(world, x + dx, y + dy, z + dz);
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
