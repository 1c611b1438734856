package net.syneren.common.prison.modules.autominer.subeffects;

import net.fenvolix.mines.data.Mine;
import net.syneren.common.Core;
import net.syneren.common.prison.modules.autominer.miner.ActiveMiner;
import net.syneren.common.prison.modules.autominer.miner.MinerEnchants;
import net.syneren.common.utils.nms.BlockUtil;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * A miner's boomerang: thrown from the block the way the miner looks, it flies 8 blocks out and back, a block a tick,
 * and the miner breaks the 3x3x3 cube around it.
 */
public class SubBoomerangEffect {

    private final ActiveMiner miner;
    private final Location location;
    private final Vector direction;
    private BukkitTask task;
    private int ticks;

    public SubBoomerangEffect(Mine mine, Block block, ActiveMiner miner, MinerEnchants ces, int fortuneLevel, double chance) {
        this.miner = miner;
        // Block.getLocation gives a new Location, which this effect then moves along.
        this.location = block.getLocation();
        // Yaw 0 faces +z and turns clockwise, so the step is (-sin, 0, cos); a yaw of 90 steps
        // toward -x.
        double yaw = Math.toRadians(miner.getNpc().getEntity().getLocation().getYaw());
        this.direction = new Vector(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    public void start() {
        task = Core.getScheduler().runTaskTimer(() -> {
            // Out for the first 8 ticks, back for the next 8, ending where it started.
            location.add(ticks < 8 ? direction : direction.clone().multiply(-1));
            // Radius 1 around the boomerang: the 27 blocks of the 3x3x3 cube.
            miner.silentMultiBreak(BlockUtil.getCube(location, 1, false).stream().map(Location::getBlock).toArray(Block[]::new));
            // Stops after the 16th step; task is already set by then, since the timer waits a tick
            // before its first run.
            if (++ticks >= 16) {
                task.cancel();
            }
        }, 1L, 1L);
    }
}
