package net.syneren.common.prison.modules.autominer.miner;

import com.sk89q.worldedit.BlockVector;

import org.bukkit.Location;

/**
 * Where a miner spawns: at its member (NORMAL), or on the middle of the top of the member's mine (TOP).
 */
public enum MinerSpawnLocation {
    NORMAL, TOP;

    public Location getLocation(Location memberLocation, MineRegion region) {
        BlockVector min = region.getMin(), max = region.getMax();
        // The coordinates are doubles, so nothing rounds: x from 0 to 9 gives 4.5 + 0.5 = 5.0; y
        // is the top layer's own level.
        return new Location(memberLocation.getWorld(), (min.getX() + max.getX()) / 2 + 0.5, max.getY(), (min.getZ() + max.getZ()) / 2 + 0.5);
    }
}
