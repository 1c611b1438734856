package net.syneren.common.modules.modules.playerlevel.requirements;

/**
 * What a level requirement counts.
 */
public enum RequirementTypeImpl {
    /**
     * The 'type' values a requirement may have in the config, matched by exact name.
     */
    AUCTION_SELL, HARVEST_CROPS, KILL_MOBS, ITEM_SELL
}
