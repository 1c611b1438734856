package net.syneren.common.prison.modules.shop.shopitems;

import lombok.Getter;

/**
 * A shop of the prison, by name, with the items it buys.
 */
@Getter
public class ShopPrison {

    private final String name;
    private final ShopItems items;

    public ShopPrison(String name, ShopItems items) {
        // The name is the key ShopModule finds this shop by.
        this.name = name;
        this.items = items;
    }
}
