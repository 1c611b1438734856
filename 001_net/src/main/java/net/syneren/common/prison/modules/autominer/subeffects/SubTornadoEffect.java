/*
 * Runs a short-lived mining effect for an active miner. start() schedules a task that runs once
 * per tick for 20 runs, then cancels itself. The task and its counter share the mutable location
 * field, which moves by at most one block on x and z each run.
 */
package net.syneren.common.prison.modules.autominer.subeffects;

import java.util.List;

import net.fenvolix.mines.data.Mine;
import net.syneren.common.Core;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.modules.autominer.miner.ActiveMiner;
import net.syneren.common.prison.modules.autominer.miner.MinerEnchants;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.nms.BlockUtil;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitTask;

/**
 * A miner's tornado: for 20 ticks it wanders the block's layer of the mine, a random step a tick, and the miner breaks
 * the column of radius 2 and height 3 where it stands.
 */
public class SubTornadoEffect {

    /**
     * The mine that bounds the walk: a step that would leave it is skipped.
     */
    private final Mine mine;
    /**
     * The miner that breaks each column, through silentMultiBreak.
     */
    private final ActiveMiner miner;
    /**
     * The tornado's current position; the task moves it in place instead of replacing it.
     */
    private final Location location;
    /**
     * Set by start(). The lambda reads it to cancel itself.
     */
    private BukkitTask task;
    /**
     * Counts the task's runs. Runs 1 through 20 each break a column.
     */
    private int ticks;

    /**
     * Only the mine, the miner and the block's location are kept; the other arguments are not read
     * here.
     */
    public SubTornadoEffect(PrisonEnchant tornado, Mine mine, Block block, ActiveMiner miner, MinerEnchants ces, int fortuneLevel, double chance) {
        this.mine = mine;
        this.miner = miner;
        this.location = block.getLocation();
    }

    public void start() {
        task = Core.getScheduler().runTaskTimer(() -> {
            // Builds a candidate position one random step away on x and z, on the same y.
            Location next = location.clone().add(Chance.randomInt(-1, 1), 0, Chance.randomInt(-1, 1));
            if (mine.isInside(next)) {
                // Moves the location by the x and z difference, so it lands on the candidate. For
                // example, x 10 to 11 adds 1.
                location.add(next.getX() - location.getX(), 0, next.getZ() - location.getZ());
            }
            List<Location> column = BlockUtil.getBlocks(location, 2, 3, false, false);
            miner.silentMultiBreak(column.stream().map(Location::getBlock).toArray(Block[]::new));
            // The count is incremented before the test, so the 20th run cancels the task.
            if (++ticks >= 20) {
                task.cancel();
            }
        }, 1L, 1L);
    }
}
