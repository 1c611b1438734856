package net.fenvolix.prison.modules.enchantments.handlers.subeffects;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.modules.enchantments.EnchantmentsModule;
import net.fenvolix.prison.modules.enchantments.handlers.EnchantHandler;
import net.syneren.common.Core;
import net.syneren.common.hooks.blockprocesser.BlockProcessable;
import net.syneren.common.prison.core.PrisonEnchant;
import net.syneren.common.prison.utils.DetailType;
import net.syneren.common.utils.CustomItem;
import net.syneren.common.utils.helper.metadata.Metadata;
import net.syneren.common.utils.helper.metadata.MetadataKey;
import net.syneren.common.utils.nms.BlockUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * An enchant's effect that works in a mine over scheduler ticks: each tick it breaks the mine's blocks its shape
 * reaches and hands them on as the mining pipeline does; when done it removes the armor stands it showed.
 */
public abstract class EnchantmentEffect {

    /**
     * Marks an entity of an effect that players cannot use.
     */
    public static final MetadataKey<Boolean> NO_INTERACT = MetadataKey.create("no_interact", Boolean.class);

    protected final Mine mine;
    protected final FenvolixPrisonMember member;
    protected final Map<PrisonEnchant, Integer> ces;
    protected final Map<DetailType, Long> pickaxeDetails;
    protected final int fortuneLevel;
    /**
     * Removed together when the effect ends.
     */
    private final List<ArmorStand> stands = Lists.newArrayList();
    private BukkitTask task;
    /**
     * Counts the ticks run; the first tick passed is 0.
     */
    private int ticks;

    protected EnchantmentEffect(Mine mine, FenvolixPrisonMember member, Map<PrisonEnchant, Integer> ces, Map<DetailType, Long> pickaxeDetails, int fortuneLevel) {
        this.mine = mine;
        this.member = member;
        this.ces = ces;
        this.pickaxeDetails = pickaxeDetails;
        this.fortuneLevel = fortuneLevel;
    }

    public void start() {
        // The first run comes one tick later, so task is already assigned when the lambda cancels
        // it.
        task = Core.getScheduler().runTaskTimer(() -> {
            if (!tick(ticks++)) {
                task.cancel();
                // Stands are removed only on this path, after tick has returned false.
                stands.forEach(ArmorStand::remove);
            }
        }, 1L, 1L);
    }

    /**
     * One tick of the effect, from 0; false once it is done.
     */
    protected abstract boolean tick(int tick);

    /**
     * An invisible armor stand that shows the effect, marked NO_INTERACT and removed when the effect is done.
     */
    protected ArmorStand spawnStand(Location location) {
        ArmorStand stand = location.getWorld().spawn(location, ArmorStand.class);
        stand.setVisible(false);
        stand.setGravity(false);
        // Marked so that players cannot use the stand.
        Metadata.provideForEntity(stand).put(NO_INTERACT, true);
        stands.add(stand);
        return stand;
    }

    /**
     * The horizontal direction the member looks in.
     */
    protected Vector facing() {
        double yaw = Math.toRadians(member.getLocation().getYaw());
        // Unit vector in the plane: yaw 0 gives (0, 0, 1), and yaw 90 gives (-1, 0, 0).
        return new Vector(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    /**
     * Breaks the mine's blocks at the locations: their drops, with the fortune level, go to the member, and the mine
     * and the member count them.
     */
    protected void breakBlocks(Collection<Location> locations) {
        EnchantHandler handler = Core.getModule(EnchantmentsModule.class).getHandler();
        List<ItemStack> drops = Lists.newArrayList();
        List<CustomItem> broken = Lists.newArrayList();
        for (Location location : locations) {
            Block block = location.getBlock();
            // Air, beacons and locations outside the mine are skipped and do not count as broken.
            if (block.getType() == Material.AIR || block.getType() == Material.BEACON || !mine.isInside(location)) {
                continue;
            }
            // Recorded before the processors run and before the block is cleared.
            broken.add(new CustomItem(block.getType(), block.getData(), false));
            for (BlockProcessable processable : Core.getBlockProcessor().getProcessorList()) {
                processable.process(block, member);
            }
            for (ItemStack drop : block.getDrops()) {
                ItemStack item = handler.niceItem(drop);
                if (handler.isInShop(item)) {
                    // Only shop items are multiplied: fortune blocks times the drop's own amount
                    // replaces the amount.
                    item.setAmount(handler.getFortuneBlocks(fortuneLevel) * drop.getAmount());
                }
                drops.add(item);
            }
            // Cleared after its drops have been read.
            BlockUtil.setBlockSuperFast(block, Material.AIR, (byte) 0, false);
        }
        // With nothing broken, no drops are given and nothing is counted.
        if (broken.isEmpty()) {
            return;
        }
        // Drops are handed over first, then the mine's count, then the member's break with its
        // enchants and details.
        handler.doDrops(member, drops);
        mine.blockBreak(broken.size());
        member.blockBreak(mine, broken.size(), broken, pickaxeDetails, ces);
    }
}
