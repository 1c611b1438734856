/*
 * Sells every item a member holds, in their inventory and their backpacks, that the given shop
 * will buy. It pays a multiplied reward, shows a sell message, and fires a sell event. The
 * backpack and mine-suit modules are looked up from the module manager the first time they are
 * needed and then kept in fields. One call runs these steps in order: scan the inventory, scan the
 * backpacks, clear them, check for nothing sold, build the multiplier, apply vitality, send
 * messages, pay, run the callback, hand out the lucky reward, then fire the event and update
 * stats.
 */
package net.fenvolix.prison;

import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.syneren.common.Core;
import net.syneren.common.events.MemberSellItemEvent;
import net.syneren.common.member.Members;
import net.syneren.common.modules.modules.minesuit.MineSuitBoostType;
import net.syneren.common.modules.modules.minesuit.MineSuitModule;
import net.syneren.common.prison.core.PrisonSettings;
import net.syneren.common.prison.core.PrisonStats;
import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.shop.AbstractPrisonShop;
import net.syneren.common.prison.modules.shop.PrisonShopAPI;
import net.syneren.common.prison.modules.shop.shopitems.ShopItem;
import net.syneren.common.prison.modules.shop.shopitems.ShopPrison;
import net.syneren.common.utils.CustomItem;
import net.syneren.common.utils.Util;
import net.raldenix.gangs.SynerenGangsPlugin;
import net.raldenix.gangs.core.cache.GangPlayer;
import net.raldenix.gangs.gang.minepoints.MinePointsExtra;
import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.handlers.backpacks.BackpackItem;
import net.fenvolix.prison.handlers.backpacks.BackpackModule;
import net.fenvolix.prison.handlers.backpacks.ItemBackpack;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PrisonShopHook extends AbstractPrisonShop implements PrisonShopAPI {

    /**
     * Holds the module once the getter has found it, so read it through getBackpackModule rather
     * than directly.
     */
    private BackpackModule backpackModule;
    private MineSuitModule mineSuitModule;

    public PrisonShopHook() {
    }

    /**
     * If the module manager returns null, the field stays null and the lookup runs again on the
     * next call.
     */
    public BackpackModule getBackpackModule() {
        if (backpackModule == null) {
            backpackModule = Core.getModuleManager().get(BackpackModule.class);
        }
        return backpackModule;
    }

    public MineSuitModule getMineSuitModule() {
        if (mineSuitModule == null) {
            mineSuitModule = Core.getModuleManager().get(MineSuitModule.class);
        }
        return mineSuitModule;
    }

    @Override
    public void sellAllItems(PrisonMember mem, ShopPrison shop, Consumer<Boolean> itemsSold) {
        // A multiplier of exactly 1 adds no bonus, because the check further down only adds
        // sellMultiplier when it differs from 1.
        sellAllItems(mem, shop, 1, itemsSold);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void sellAllItems(PrisonMember mem, ShopPrison shop, double sellMultiplier, Consumer<Boolean> itemsSold) {
        FenvolixPrisonMember member = Members.getMember(mem, FenvolixPrisonMember.class);
        // An unknown member ends the call here without invoking the callback.
        if (member == null) return;
        Map<ShopItem, Integer> soldItems = new HashMap<>();
        Map<ShopItem, Integer> soldItemsBp = new HashMap<>();
        // Tracks shop items that already have an inventory total, so the inner counting loop runs
        // once per shop item.
        Set<ShopItem> mats = Sets.newHashSet();
        PlayerInventory inventory = member.getInventory();
        double reward = 0;
        int totalSold = 0;
        for (ItemStack stack : inventory.getContents()) {
            if (stack != null) {
                ShopItem item = PrisonShopAPI.getItem(stack, shop);
                if (item != null) {
                    Material mat = stack.getType();
                    byte data = stack.getData().getData();
                    reward += item.getSellPrice() * stack.getAmount();

                    if (!mats.contains(item)) {
                        int amount = 0;
                        // Adds up every stack with the same material and data value, so stacks of
                        // 64 and 32 of one block are recorded once as 96.
                        for (ItemStack other : inventory.getContents()) {
                            if (other != null && other.getType() == mat && other.getData().getData() == data) {
                                amount += other.getAmount();
                            }
                        }
                        soldItems.put(item, amount);
                        mats.add(item);
                    }
                    inventory.remove(stack);
                    totalSold += stack.getAmount();
                }
            }
        }

        for (ItemBackpack backpack : getBackpackModule().getBackpacks(member)) {
            // Reset for each backpack, while soldItemsBp keeps totals across all backpacks.
            Set<ShopItem> matsBp = Sets.newHashSet();
            long backpackItemsSold = 0;
            for (BackpackItem backpackItem : backpack.getItems().values()) {
                if (backpackItem != null) {
                    ShopItem item = PrisonShopAPI.getItem(backpackItem.getItem(), shop);
                    if (item != null) {
                        Material mat = item.getMaterial();
                        byte data = item.getData();

                        backpackItemsSold += backpackItem.getAmount();

                        reward += item.getSellPrice() * backpackItem.getAmount();
                        if (!matsBp.contains(item)) {
                            int amount = 0;
                            // Adds this entry's amount to any total from earlier backpacks, but
                            // only when its material and id match the shop item's material and
                            // data.
                            if (soldItemsBp.containsKey(item)) amount += soldItemsBp.get(item);
                            if (backpackItem.getItem().getMaterial() == mat && backpackItem.getItem().getId() == data) amount += backpackItem.getAmount();
                            soldItemsBp.put(item, amount);
                            matsBp.add(item);
                        }
                        totalSold += backpackItem.getAmount();
                    }
                }
            }
            // Adds to a running sold count kept on each backpack.
            backpack.addTotalItemsSold(backpackItemsSold);
        }

        member.updateInventory();
        // Runs before the reward check, so the backpacks are cleared even when nothing was sold.
        getBackpackModule().clearBackpacks(member.getPlayer());

        // With no reward, the member gets a message and the callback gets false. No money, event
        // or stats follow.
        if (reward == 0) {
            member.msg("&c&l(!)&c You do not have any items to sell to shop " + shop.getName());
            if (itemsSold != null) {
                itemsSold.accept(false);
            }
            return;
        }

        // Bonuses add onto the member's base multiplier. For example, a base of 1.5, plus a
        // sellMultiplier of 0.5, plus two suit pieces at 0.25 each, plus gang level 3 at 0.05
        // each, gives 2.65, which is then rounded to two decimals.
        double multiplier = member.getSellMultiplier();

        if (sellMultiplier != 1) {
            multiplier += sellMultiplier;
        }

        if (MineSuitModule.ENABLED) {
            int piecesWearing = getMineSuitModule().getPiecesWearing(member, MineSuitBoostType.MONEY);
            if (piecesWearing > 0) {
                multiplier += 0.25 * piecesWearing;
            }
        }

        GangPlayer gangPlayer = SynerenGangsPlugin.getInstance().getPlayers().getByPlayer(mem.getPlayer());
        if (gangPlayer != null && gangPlayer.getGang() != null && gangPlayer.getGang().hasMinePointExtra(MinePointsExtra.INCOME_BOOST)) {
            multiplier += 0.05 * gangPlayer.getGang().getMinePointExtraLevel(MinePointsExtra.INCOME_BOOST);
        }
        multiplier = Util.round(multiplier, 2);
        reward *= multiplier;

        // Vitality scales the reward after the multiplier; a value of 1 leaves it unchanged.
        double vitalityPercentage = member.getVitalityPercentage();

        if (vitalityPercentage != 1) {
            reward *= vitalityPercentage;
        }

        // Adds backpack counts into the inventory counts, summing items sold from both places, so
        // the message and the event cover everything sold.
        soldItemsBp.forEach((k,v) -> soldItems.merge(k, v, Integer::sum));

        // Sends messages only when the member's sell-message setting is on; the compact setting
        // picks a single line over the itemized list.
        if (member.getSetting(PrisonSettings.getSellMessageSetting())) {

            if (member.getSetting(PrisonSettings.getCompactSellMessageSetting())) {
                member.msg(" &a\u00BB &fYou sold your items and received &6$" + member.format(reward) + " &7(" + multiplier + "x Sell Multiplier)");
                if (vitalityPercentage > 1) {
                    // The displayed bonus is vitality minus 100, so a vitality of 120 shows 20%.
                    member.msg(" &a\u00BB &fVitality Bonus: &c" + (member.getVitalityData().getVitality() - 100) + "% &4❤");
                } else if (vitalityPercentage != 1) {
                    member.msg(" &8\u00BB&f Vitality Decrease: &c" + (100 - member.getVitalityData().getVitality()) + "% &4❤");
                    member.msg(" &8\u00BB&7 Sell drugs to increase your vitality.");
                }
            } else {
                member.msg("&8&m-----------------------------------------------------");
                member.msg("");
                member.msg("&8  \u00BB&a &lYou successfully sold");
                member.msg("");

                for (Map.Entry<ShopItem, Integer> entry : soldItems.entrySet()) {
                    member.msg("    &7" + Util.format(entry.getValue()) + "x " + entry.getKey().getItemName());
                }
                member.msg("");

                member.msg("&8  \u00BB&e and received &6$" + member.format(reward) + " &7(" + multiplier + "x Sell Multiplier)");
                if (vitalityPercentage > 1) {
                    member.msg("&8  \u00BB&f Vitality Bonus: &c" + (member.getVitalityData().getVitality() - 100) + "% &4❤");
                } else if (vitalityPercentage != 1) {
                    member.msg("&8  \u00BB&f Vitality Decrease: &c" + (100 - member.getVitalityData().getVitality()) + "% &4❤");
                    member.msg("&8  \u00BB&7 Sell drugs to increase your vitality.");
                }
                member.msg("");
                member.msg("&8&m-----------------------------------------------------");
            }
        }
        // Payment does not depend on the message settings.
        member.addMoney(reward);

        if (itemsSold != null) {
            itemsSold.accept(true);
        }

        // The lucky flag is cleared after granting, so one lucky box is given per flag.
        if (member.isLuckyOnSell()) {
            member.sendVoucherToMail("LuckyBox");
            member.addReward("LuckyBox", "&eLucky Box", 1);
            member.setLuckyOnSell(false);
        }

        MemberSellItemEvent event = new MemberSellItemEvent(member);

        for (Map.Entry<ShopItem, Integer> entry : soldItems.entrySet()) {

            ShopItem shopItem = entry.getKey();
            CustomItem customItem = new CustomItem(shopItem.getMaterial(), (short) shopItem.getData(), false);
            long amount = entry.getValue();
            // The event price includes the multiplier but not vitality. With a price of 10, a
            // multiplier of 2 and vitality of 0.8, the event reports 20 per item while the member
            // earned 16 per item.
            double pricePerOne = shopItem.getSellPrice() * multiplier;

            event.addItem(customItem, amount, pricePerOne);
        }
        // totalSold counts single items from both the inventory and the backpacks.
        member.addItemSellRequirement(totalSold);
        Bukkit.getPluginManager().callEvent(event);

        // Counts one sell per successful call, whatever the number of items sold.
        member.addStat(PrisonStats.TIMES_SOLD, 1);

    }

}
