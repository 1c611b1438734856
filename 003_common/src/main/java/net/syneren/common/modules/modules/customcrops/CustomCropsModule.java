/*
 * Sends a member's break of any ageable block, and each grown crop found by breakArea, through
 * harvest. Harvest fires the break event, works out the growth state, and fires the loot event
 * with the block's first drop. It then puts the extra items straight into the member's inventory
 * and, for a quick harvest, schedules the crop to be set back. The hook flag and blockUtil are
 * only held here for other code.
 */
package net.syneren.common.modules.modules.customcrops;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.modules.customcrops.crop.CropLoot;
import net.syneren.common.modules.modules.customcrops.crop.state.CropState;
import net.syneren.common.modules.modules.customcrops.events.PreCropBreakEvent;
import net.syneren.common.modules.modules.customcrops.events.PreCropLootEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Custom crops, placed through the version's block util when CUSTOM_HOOK is set. A member's harvest of a crop asks
 * PreCropBreakEvent whether it is quick (the crop is replanted at once) and PreCropLootEvent for extra loot and seeds
 * (of the crop's item) on top of the server's drops; breakArea harvests the grown crops within "break-area-radius".
 */
public class CustomCropsModule extends Module implements Listener {

    public static boolean CUSTOM_HOOK;

    @Getter
    @Setter
    private BlockUtil blockUtil;

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // The default radius of 5 makes breakArea scan an 11 by 11 by 11 cube, 1331
                // blocks, centred on the member's block.
                file.addDefault("break-area-radius", 5);
            }
        };
    }

    @Override
    public void onEnable() {
        registerListener(this);
    }

    /**
     * HIGH priority with ignoreCancelled skips breaks already cancelled by lower-priority
     * handlers; ageable blocks are harvested at any age here.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCropBreak(BlockBreakEvent e) {
        Member member = Members.getMember(e.getPlayer());
        if (member != null && e.getBlock().getBlockData() instanceof Ageable) {
            harvest(member, e.getBlock());
        }
    }

    /**
     * The member harvests every grown crop within the radius around it.
     */
    public void breakArea(Member member) {
        // A radius of 0 checks only the member's own block, and a negative radius leaves the loops
        // empty.
        int radius = getConfig().getInt("break-area-radius");
        Block center = member.getLocation().getBlock();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = center.getWorld().getBlockAt(center.getX() + x, center.getY() + y, center.getZ() + z);
                    // Only crops at their maximum age are taken; harvest runs before the block
                    // becomes air because it reads the block's data, drops and type.
                    if (block.getBlockData() instanceof Ageable && ((Ageable) block.getBlockData()).getAge() == ((Ageable) block.getBlockData()).getMaximumAge()) {
                        harvest(member, block);
                        block.setType(Material.AIR);
                    }
                }
            }
        }
    }

    private void harvest(Member member, Block block) {
        Ageable crop = (Ageable) block.getBlockData();
        PreCropBreakEvent breakEvent = new PreCropBreakEvent(member, block);
        Bukkit.getPluginManager().callEvent(breakEvent);
        // Age 0 gives PLANTED, an age below the maximum gives GROWING, and anything else gives
        // GROWN; for wheat, whose maximum is 7, age 3 is GROWING.
        CropState state = crop.getAge() == 0 ? CropState.PLANTED : crop.getAge() < crop.getMaximumAge() ? CropState.GROWING : CropState.GROWN;
        // The first of the block's drops stands for the crop's item; a block with no drops throws
        // NoSuchElementException here.
        ItemStack item = block.getDrops().iterator().next();
        PreCropLootEvent lootEvent = new PreCropLootEvent(member, new CropLoot(state, item));
        Bukkit.getPluginManager().callEvent(lootEvent);
        // Extra loot and seeds become one stack of the crop's item, so 2 extra loot and 1 extra
        // seed give 3; a sum of zero or less gives nothing.
        int extra = lootEvent.getExtraLootAmount() + lootEvent.getExtraSeedsAmount();
        if (extra > 0) {
            ItemStack loot = item.clone();
            loot.setAmount(extra);
            member.getInventory().addItem(loot);
        }
        if (breakEvent.isQuickHarvest()) {
            // The type is read while the block still holds the crop, so the scheduled task can set
            // it back at its default data, which is age 0.
            Material type = block.getType();
            Core.getScheduler().runTask(() -> block.setType(type));
        }
    }
}
