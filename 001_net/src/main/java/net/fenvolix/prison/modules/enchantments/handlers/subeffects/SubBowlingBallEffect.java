package net.fenvolix.prison.modules.enchantments.handlers.subeffects;

import java.util.Map;

import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.nms.BlockUtil;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.util.Vector;

/**
 * A bowling ball rolling from the broken block along its layer the way the member looks, a block a tick, knocking out
 * a disc of radius 2 of the layer until it leaves the mine (at most 15 ticks).
 */
public class SubBowlingBallEffect extends EnchantmentEffect {

    private final Location location;
    private final Vector direction;
    private ArmorStand ball;

    public SubBowlingBallEffect(Mine mine, Block block, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails, int fortuneLevel, double chance) {
        super(mine, member, ces, pickaxeDetails, fortuneLevel);
        // The ball starts at the broken block; location is moved in place every tick.
        this.location = block.getLocation();
        this.direction = facing();
    }

    @Override
    protected boolean tick(int tick) {
        if (ball == null) {
            // Spawned on the first tick at the starting block.
            ball = spawnStand(location.clone());
        }
        // Clones are passed because location keeps moving.
        ball.teleport(location.clone());
        breakBlocks(BlockUtil.getBlocks(location, 2, 1, false, false));
        location.add(direction);
        // Ends after tick 14 (fifteen ticks) or when the next position is outside the mine; the
        // last position inside has already been broken.
        return tick < 14 && mine.isInside(location);
    }
}
