/*
 * Wraps the list of items one shop buys, keeping the given list itself.
 */
package net.syneren.common.prison.modules.shop.shopitems;

import java.util.List;

import lombok.Getter;

/**
 * The items of a shop.
 */
@Getter
public class ShopItems {

    private final List<ShopItem> items;

    public ShopItems(List<ShopItem> items) {
        this.items = items;
    }
}
