/*
 * Runs as a timed effect that, on each tick, picks random columns inside the mine's bounds and
 * breaks the highest block that is not air in each one.
 */
package net.fenvolix.prison.modules.enchantments.handlers.subeffects;

import java.util.Collections;
import java.util.Map;

import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.Chance;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Acid rain over the mine for 20 ticks: strength / 20 drops a tick (at least one), each eating the top block of a random
 * column of the mine.
 */
public class SubAcidRainEffect extends EnchantmentEffect {

    private final Block block;
    private final float strength;

    public SubAcidRainEffect(Mine mine, Block block, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails, int fortuneLevel, float strength) {
        super(mine, member, ces, pickaxeDetails, fortuneLevel);
        this.block = block;
        this.strength = strength;
    }

    @Override
    protected boolean tick(int tick) {
        // Drops per tick are strength / 20 rounded down, with at least 1: strength 100 gives 5
        // drops, strength 10 gives 1.
        for (int drop = 0; drop < Math.max(1, (int) (strength / 20)); drop++) {
            int x = Chance.randomInt(mine.getMinX(), mine.getMaxX()), z = Chance.randomInt(mine.getMinZ(), mine.getMaxZ());
            // Scans down from the top; a column of only air breaks nothing for that drop.
            for (int y = mine.getMaxY(); y >= mine.getMinY(); y--) {
                Location location = new Location(block.getWorld(), x, y, z);
                if (location.getBlock().getType() != Material.AIR) {
                    breakBlocks(Collections.singletonList(location));
                    // Stops at the first block that is not air, so each drop breaks at most one
                    // block.
                    break;
                }
            }
        }
        // True for ticks 0 to 18 and false at 19, so the effect ends after 20 ticks.
        return tick < 19;
    }
}
