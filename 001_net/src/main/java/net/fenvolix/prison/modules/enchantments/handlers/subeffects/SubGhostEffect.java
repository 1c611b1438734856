/*
 * Runs a short effect in which three armor stands appear at the broken block, drift through the
 * mine and may each break the block they stand in. Every tick walks the same list of stands.
 */
package net.fenvolix.prison.modules.enchantments.handlers.subeffects;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.Chance;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;

/**
 * Three ghosts rise from the broken block and wander the mine for 20 ticks, a random step a tick; with the chance, a
 * ghost eats the block it is in.
 */
public class SubGhostEffect extends EnchantmentEffect {

    private final Block block;
    private final double chance;
    /**
     * Filled to three on the first tick and never shrunk, so later ticks spawn nothing.
     */
    private final List<ArmorStand> ghosts = Lists.newArrayList();

    public SubGhostEffect(Mine mine, Block block, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails, int fortuneLevel, double chance) {
        super(mine, member, ces, pickaxeDetails, fortuneLevel);
        this.block = block;
        this.chance = chance;
    }

    @Override
    protected boolean tick(int tick) {
        while (ghosts.size() < 3) {
            ghosts.add(spawnStand(block.getLocation()));
        }
        for (ArmorStand ghost : ghosts) {
            // Each axis shifts by -1, 0 or 1, so a ghost may also stay where it is.
            Location next = ghost.getLocation().add(Chance.randomInt(-1, 1), Chance.randomInt(-1, 1), Chance.randomInt(-1, 1));
            if (mine.isInside(next)) {
                ghost.teleport(next);
            }
            if (Chance.chance(chance)) {
                // The roll uses the ghost's position after the step, whether or not the step was
                // taken.
                breakBlocks(Collections.singletonList(ghost.getLocation()));
            }
        }
        // True through tick 18 and false from tick 19 on.
        return tick < 19;
    }
}
