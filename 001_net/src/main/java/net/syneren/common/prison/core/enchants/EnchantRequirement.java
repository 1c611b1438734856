package net.syneren.common.prison.core.enchants;

/**
 * What an item needs before an enchant can be bought for it.
 */
@FunctionalInterface
public interface EnchantRequirement {

    int getNeededPrestige();

    /**
     * 0 means no blocks needed, so a lambda need only give the prestige.
     */
    default long neededBlocksMined() {
        return 0;
    }
}
