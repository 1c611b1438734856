/*
 * A requirement that carries only the shared id and amount and reports ITEM_SELL.
 */
package net.syneren.common.modules.modules.playerlevel.requirements.type;

import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Sell items to a shop, each item counting once.
 */
public class LevelRequirementItemSell extends LevelRequirement {

    public LevelRequirementItemSell(String id, ConfigurationSection section) {
        super(id, section);
    }

    /**
     * This type is the key the requirement is grouped under in its level's map, so a lookup for
     * ITEM_SELL finds it.
     */
    @Override
    public RequirementTypeImpl getRequirementType() {
        return RequirementTypeImpl.ITEM_SELL;
    }
}
