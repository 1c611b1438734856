package net.syneren.common.prison.modules.shop;

import java.util.function.Consumer;

import net.syneren.common.prison.core.member.PrisonMember;
import net.syneren.common.prison.modules.shop.shopitems.ShopItem;
import net.syneren.common.prison.modules.shop.shopitems.ShopPrison;
import net.syneren.common.utils.CustomItem;

import org.bukkit.inventory.ItemStack;

/**
 * Selling to a shop.
 */
public interface PrisonShopAPI {

    /**
     * Sells all the member's items that the shop buys; the callback is told whether any were sold.
     */
    void sellAllItems(PrisonMember member, ShopPrison shop, Consumer<Boolean> itemsSold);

    /**
     * As sellAllItems, with a multiplier added to the member's.
     */
    void sellAllItems(PrisonMember member, ShopPrison shop, double sellMultiplier, Consumer<Boolean> itemsSold);

    /**
     * The shop's item of the stack's material and data, or null.
     */
    @SuppressWarnings("deprecation")
    static ShopItem getItem(ItemStack item, ShopPrison shop) {
        // The stack's durability is taken as its data value, so two stacks of one material but
        // different data find different shop items.
        return getItem(new CustomItem(item.getType(), item.getDurability(), false), shop);
    }

    /**
     * The shop's item of the kind's material and data, or null.
     */
    static ShopItem getItem(CustomItem item, ShopPrison shop) {
        for (ShopItem shopItem : shop.getItems().getItems()) {
            // Material and data must both match; when two shop items share them, the first in the
            // list wins.
            if (shopItem.getMaterial() == item.getMaterial() && shopItem.getData() == item.getId()) {
                return shopItem;
            }
        }
        return null;
    }
}
