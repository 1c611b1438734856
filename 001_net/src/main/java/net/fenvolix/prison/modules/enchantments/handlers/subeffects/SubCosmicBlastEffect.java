/*
 * Shows an armor stand falling toward the broken block one block per tick, and when it lands
 * breaks the blocks around that block through breakBlocks.
 */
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

/**
 * A comet that falls for 10 ticks from 10 blocks above the broken block and blasts a ball of radius 3 there.
 */
public class SubCosmicBlastEffect extends EnchantmentEffect {

    private final Block block;
    private ArmorStand comet;

    public SubCosmicBlastEffect(Mine mine, Block block, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails, int fortuneLevel, double chance) {
        super(mine, member, ces, pickaxeDetails, fortuneLevel);
        this.block = block;
    }

    @Override
    protected boolean tick(int tick) {
        // The height is 10 - tick: tick 0 is 10 blocks above, and tick 10 is the block itself.
        Location location = block.getLocation().add(0, 10 - tick, 0);
        if (comet == null) {
            // Spawned once, at the first height, and only moved after that.
            comet = spawnStand(location);
        }
        comet.teleport(location);
        // Ticks 0 to 9 only move the comet; tick 10 blasts and ends the effect, 11 ticks in all.
        if (tick < 10) {
            return true;
        }
        // Centred on the broken block, the comet's final position.
        breakBlocks(BlockUtil.getBlocks(block.getLocation(), 3, 3, false, true));
        return false;
    }
}
