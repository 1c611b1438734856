/*
 * On each block break by a player who has a member record, this rolls for a treasure chest and
 * adds random configured items to that member's inventory. Two events let other listeners change
 * the outcome: the first sets the chance before the roll, the second sets the item count before
 * the items are given. The chance, amount and item list are read from the config on every break
 * instead of being stored in fields.
 */
package net.syneren.common.modules.modules.treasurechest;

import java.util.List;

import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.modules.treasurechest.events.PreTreasureChestOpenEvent;
import net.syneren.common.modules.modules.treasurechest.events.TreasureChestOpenEvent;
import net.syneren.common.utils.Chance;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Treasure chests found while mining: each block a member breaks finds one with "chance" percent, as
 * PreTreasureChestOpenEvent leaves it; it opens with "amount" items, as TreasureChestOpenEvent leaves it, each drawn
 * from "items".
 */
public class TreasureChestModule extends Module implements Listener {

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // The chance is a percent, not a fraction. At 0.05, Chance.chance is true only
                // when nextDouble()*100 < 0.05, which is about one break in 2000.
                file.addDefault("chance", 0.05);
                file.addDefault("amount", 1);
                file.addDefault("items", List.of("DIAMOND", "EMERALD", "GOLD_INGOT"));
            }
        };
    }

    @Override
    public void onEnable() {
        registerListener(this);
    }

    /**
     * MONITOR priority with ignoreCancelled runs after the other listeners and skips breaks they
     * cancelled, so only breaks that go through are rolled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        Member member = Members.getMember(e.getPlayer());
        // Players without a member record never roll.
        if (member == null) {
            return;
        }
        PreTreasureChestOpenEvent pre = new PreTreasureChestOpenEvent(member, getConfig().getDouble("chance"));
        Bukkit.getPluginManager().callEvent(pre);
        // The chance is read back after the event, so listener changes count. A listener that sets
        // 100 makes every roll succeed, since nextDouble()*100 is always below 100.
        if (!Chance.chance(pre.getChance())) {
            return;
        }
        TreasureChestOpenEvent open = new TreasureChestOpenEvent(member, getConfig().getInt("amount"));
        // The amount is likewise read back from the event after listeners have run, both for the
        // loop and for the message.
        Bukkit.getPluginManager().callEvent(open);
        List<String> items = getConfig().getStringList("items");
        for (int i = 0; i < open.getAmount(); i++) {
            // randomInt includes both ends, so 0 to size-1 covers every index equally. Each item
            // is drawn on its own, so duplicates can occur. A name that is not a Material constant
            // throws IllegalArgumentException.
            member.getInventory().addItem(new ItemStack(Material.valueOf(items.get(Chance.randomInt(0, items.size() - 1)))));
        }
        member.msg("&6&l(!) &eYou found a treasure chest with &6" + open.getAmount() + " &eitem(s)!");
    }
}
