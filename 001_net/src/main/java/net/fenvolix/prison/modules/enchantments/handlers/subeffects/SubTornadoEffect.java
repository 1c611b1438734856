/*
 * Drives one armor stand on the layer three blocks below the broken block, moving it sideways at
 * random each tick and clearing blocks around it every tick. A single mutable location holds the
 * position that both the stand and the breaking read.
 */
package net.fenvolix.prison.modules.enchantments.handlers.subeffects;

import java.util.Map;

import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.nms.BlockUtil;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;

/**
 * A tornado that wanders the layers below the block for 20 ticks, a random step a tick, tearing out a column of radius
 * 2 and height 3 where it stands.
 */
public class SubTornadoEffect extends EnchantmentEffect {

    private final Location location;
    private ArmorStand tornado;

    public SubTornadoEffect(Mine mine, Block block, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails) {
        // Fortune comes from the pickaxe enchant map, 0 when it has no FORTUNE entry.
        super(mine, member, ces, pickaxeDetails, ces.getOrDefault(PickaxeCE.FORTUNE, 0));
        this.location = block.getLocation().add(0, -3, 0);
    }

    @Override
    protected boolean tick(int tick) {
        if (tornado == null) {
            tornado = spawnStand(location.clone());
        }
        Location next = location.clone().add(Chance.randomInt(-1, 1), 0, Chance.randomInt(-1, 1));
        if (mine.isInside(next)) {
            // Adding the difference applies next's x/z offset with y fixed; a step off the mine
            // leaves the position as it was.
            location.add(next.getX() - location.getX(), 0, next.getZ() - location.getZ());
        }
        // Clones keep the stand from sharing the mutable location.
        tornado.teleport(location.clone());
        breakBlocks(BlockUtil.getBlocks(location, 2, 3, false, false));
        return tick < 19;
    }
}
