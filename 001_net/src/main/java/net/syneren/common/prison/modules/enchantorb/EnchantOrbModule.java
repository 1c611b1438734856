/*
 * Manages orbs in item slots and their activation. loadConfig fills the slot list, the prestige
 * each slot needs, and four menu icons. The block-break listener finds the member's held item and
 * the orb in its active slot, rolls the configured chance, and on success messages the member and
 * fires EnchantOrbActivateEvent. The listener is registered only after the first config load.
 */
package net.syneren.common.prison.modules.enchantorb;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.member.Members;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.prison.core.manager.PrisonEnchantManager;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;
import net.syneren.common.utils.Chance;
import net.syneren.common.utils.config.ConfigItem;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Orbs on items: the slots ("orb-slots"), the prestige each slot needs ("orb-slots-prestige") and the menu's items.
 * Each block a member breaks activates the active orb of its item in hand with "activation-chance" percent.
 */
public class EnchantOrbModule extends ServerModule implements Listener {

    /**
     * Created once and refilled by loadConfig.
     */
    @Getter
    private final Settings settings = new Settings();

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // The slot numbers an item can hold orbs in.
                file.addDefault("orb-slots", List.of(1, 2, 3));
                file.addDefault("activation-chance", 0.1);
                // Only slots 2 and 3 get a default; slot 1 has no prestige entry.
                file.addDefault("orb-slots-prestige.2", 1);
                file.addDefault("orb-slots-prestige.3", 3);
                // "added-active" marks the item's active orb and "added" marks the other orbs;
                // {orb} is the orb name.
                addItemToFile("items.added-active", new ConfigItem("MAGMA_CREAM", "&a&l{orb} &7(active)", List.of()));
                addItemToFile("items.added", new ConfigItem("MAGMA_CREAM", "&e{orb}", List.of()));
                addItemToFile("items.locked", new ConfigItem("STAINED_GLASS_PANE:14", "&cLocked &7(prestige {prestige})", List.of()));
                addItemToFile("items.inactive", new ConfigItem("STAINED_GLASS_PANE:7", "&7Empty orb slot", List.of()));
            }
        };
    }

    @Override
    public void onEnable() {
        // The config is loaded before the listener is registered, so settings exist when the first
        // break arrives.
        loadConfig();
        registerListener(this);
    }

    /**
     * MONITOR runs after the other handlers, and ignoreCancelled skips breaks that another handler
     * has cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        PrisonMember member = Members.getMember(e.getPlayer(), PrisonMember.class);
        // A player who is not a PrisonMember gets a null item here.
        ItemStack item = member == null ? null : member.getItemInHand();
        int slot = PrisonEnchantManager.getInstance().getActiveOrbSlot(item, member);
        // Looks up the orb at the item's active slot; a null result means no orb.
        EnchantOrb orb = PrisonEnchantManager.getInstance().getOrbs(item, member).get(slot);
        // A null orb ends the check before the roll. The chance is read from the config on every
        // break, so the value from the latest reload applies.
        if (orb != null && Chance.chance(getConfig().getDouble("activation-chance"))) {
            // The member is told before the event is fired.
            member.msg("&6&l(!) &eYour " + orb.getName() + " Orb activated!");
            Bukkit.getPluginManager().callEvent(new EnchantOrbActivateEvent(member, orb));
        }
    }

    @Override
    public void loadConfig() {
        // Replaces the list with a new one on each load.
        settings.orbSlots = getConfig().getFileConfiguration().getIntegerList("orb-slots");
        // Cleared first, so prestige entries removed from the config do not survive a reload.
        settings.orbSlotsPrestige.clear();
        ConfigurationSection prestige = getConfig().getConfigurationSection("orb-slots-prestige");
        // Slot keys are parsed as ints; a key that is not a number throws.
        prestige.getKeys(false).forEach(slot -> settings.orbSlotsPrestige.put(Integer.parseInt(slot), prestige.getInt(slot)));
        ConfigurationSection items = getConfig().getConfigurationSection("items");
        settings.orbItemAddedActive = new ConfigItem(items, "added-active");
        settings.orbItemAdded = new ConfigItem(items, "added");
        settings.lockedSlot = new ConfigItem(items, "locked");
        settings.inactiveSlot = new ConfigItem(items, "inactive");
    }

    /**
     * The orb settings.
     */
    @Getter
    public static class Settings {
        /**
         * The slot numbers from "orb-slots".
         */
        private List<Integer> orbSlots;
        /**
         * Maps a slot to the prestige it needs; slots with no entry are absent.
         */
        private final Map<Integer, Integer> orbSlotsPrestige = Maps.newHashMap();
        private ConfigItem orbItemAddedActive;
        private ConfigItem orbItemAdded;
        private ConfigItem lockedSlot;
        private ConfigItem inactiveSlot;
    }
}
