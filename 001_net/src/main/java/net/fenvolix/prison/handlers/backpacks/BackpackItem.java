package net.fenvolix.prison.handlers.backpacks;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.utils.CustomItem;

/**
 * An amount of one kind of item in a backpack.
 */
@Getter
@Setter
public class BackpackItem {

    /**
     * The kind of item; amount is how many units of it the backpack holds.
     */
    private final CustomItem item;
    private int amount;

    public BackpackItem(CustomItem item, int amount) {
        this.item = item;
        this.amount = amount;
    }
}
