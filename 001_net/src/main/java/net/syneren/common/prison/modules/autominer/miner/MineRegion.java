package net.syneren.common.prison.modules.autominer.miner;

import com.sk89q.worldedit.BlockVector;

import lombok.Getter;

import net.fenvolix.mines.data.Mine;
import net.syneren.common.Core;
import net.syneren.common.prison.modules.shop.ShopModule;
import net.syneren.common.prison.modules.shop.shopitems.ShopPrison;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.LazyLocation;

import org.bukkit.block.Block;

/**
 * The region a miner works in: its mine's box, whose origin is the middle of its top and whose shop is the shop of the
 * mine's name.
 */
public class MineRegion {

    @Getter
    private final Mine mine;

    public MineRegion(Mine mine) {
        this.mine = mine;
    }

    public boolean isInside(Block block) {
        // Bounds first, then the world by identity, so the same coordinates in another world are
        // outside.
        return isInside(block.getX(), block.getY(), block.getZ()) && block.getWorld() == mine.getWorld();
    }

    public boolean isInside(int x, int y, int z) {
        // Both bounds inclusive: a mine from 0 to 9 holds 10 blocks on that axis.
        return x >= mine.getMinX() && x <= mine.getMaxX() && y >= mine.getMinY() && y <= mine.getMaxY() && z >= mine.getMinZ() && z <= mine.getMaxZ();
    }

    public BlockVector getMin() {
        return new BlockVector(mine.getMinX(), mine.getMinY(), mine.getMinZ());
    }

    public BlockVector getMax() {
        return new BlockVector(mine.getMaxX(), mine.getMaxY(), mine.getMaxZ());
    }

    /**
     * A random block of the edge of the bottom layer.
     */
    public BlockVector getRandomEdgeAtBottom() {
        // Starts at a random point of the bottom layer; pinning one axis to a side below puts it
        // on the edge.
        int x = Chance.randomInt(mine.getMinX(), mine.getMaxX()), z = Chance.randomInt(mine.getMinZ(), mine.getMaxZ());
        // Half the time x goes to a wall, otherwise z, and either side of it is equally likely.
        if (Chance.chance(50)) {
            x = Chance.chance(50) ? mine.getMinX() : mine.getMaxX();
        } else {
            z = Chance.chance(50) ? mine.getMinZ() : mine.getMaxZ();
        }
        return new BlockVector(x, mine.getMinY(), z);
    }

    public LazyLocation getOrigin() {
        // One block above the top layer; halving rounds toward zero: 0 and 9 give 4, -9 and 0 give
        // -4.
        return LazyLocation.of(mine.getWorld().getBlockAt((mine.getMinX() + mine.getMaxX()) / 2, mine.getMaxY() + 1, (mine.getMinZ() + mine.getMaxZ()) / 2));
    }

    /**
     * The shop of the mine's name, or null.
     */
    public ShopPrison getShop(ActiveMiner miner) {
        // Null also when the shop module is not loaded.
        ShopModule module = Core.getModule(ShopModule.class);
        return module == null ? null : module.getShop(mine.getName());
    }
}
