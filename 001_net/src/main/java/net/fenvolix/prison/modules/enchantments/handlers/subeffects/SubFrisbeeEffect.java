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
 * A frisbee thrown from the broken block the way the member looks: it flies a block a tick for 10 ticks, cutting the
 * 3x3x3 cube around it.
 */
public class SubFrisbeeEffect extends EnchantmentEffect {

    private final Location location;
    private final Vector direction;
    private ArmorStand frisbee;

    public SubFrisbeeEffect(Mine mine, Block block, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails, int fortuneLevel, double chance) {
        super(mine, member, ces, pickaxeDetails, fortuneLevel);
        this.location = block.getLocation();
        this.direction = facing();
    }

    @Override
    protected boolean tick(int tick) {
        // Moved before breaking, so the first cube is centred one block past the broken block.
        location.add(direction);
        if (frisbee == null) {
            frisbee = spawnStand(location.clone());
        }
        frisbee.teleport(location.clone());
        breakBlocks(BlockUtil.getCube(location, 1, false));
        // Ticks 0 to 9: ten moves, so the last cube is centred 10 blocks out.
        return tick < 9;
    }
}
