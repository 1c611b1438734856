package net.fenvolix.prison.modules.enchantments;

/**
 * The price of an enchant's levels.
 */
public interface CECostHandler {

    /**
     * The price of the level after the current one.
     */
    int getCosts(int currentLevel);
}
