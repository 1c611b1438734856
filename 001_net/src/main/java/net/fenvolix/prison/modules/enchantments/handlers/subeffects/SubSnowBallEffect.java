package net.fenvolix.prison.modules.enchantments.handlers.subeffects;

import java.util.Map;

import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.nms.BlockUtil;

import org.bukkit.Location;

/**
 * A snowstorm over the mine for 20 ticks: each tick, with the chance, a snowball lands at a random spot of the mine and
 * knocks out a ball of radius 2.
 */
public class SubSnowBallEffect extends EnchantmentEffect {

    private final double chance;

    public SubSnowBallEffect(Mine mine, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails, int fortuneLevel, double chance) {
        super(mine, member, ces, pickaxeDetails, fortuneLevel);
        this.chance = chance;
    }

    @Override
    protected boolean tick(int tick) {
        if (Chance.chance(chance)) {
            // Each coordinate is drawn within the mine's bounds on its axis, in the member's
            // world.
            Location location = new Location(member.getWorld(), Chance.randomInt(mine.getMinX(), mine.getMaxX()),
                    Chance.randomInt(mine.getMinY(), mine.getMaxY()), Chance.randomInt(mine.getMinZ(), mine.getMaxZ()));
            // Knocks out radius 2 and height 2 around the landing spot.
            breakBlocks(BlockUtil.getBlocks(location, 2, 2, false, true));
        }
        // One roll per tick over 20 ticks, so at most 20 snowballs land.
        return tick < 19;
    }
}
