/*
 * A requirement that carries only the shared id and amount and reports AUCTION_SELL.
 */
package net.syneren.common.modules.modules.playerlevel.requirements.type;

import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Sell items on the auction house.
 */
public class LevelRequirementAuction extends LevelRequirement {

    public LevelRequirementAuction(String id, ConfigurationSection section) {
        super(id, section);
    }

    /**
     * This type is the key the requirement is grouped under in its level's map, which
     * LevelEntity.hasActiveRequirement looks up.
     */
    @Override
    public RequirementTypeImpl getRequirementType() {
        return RequirementTypeImpl.AUCTION_SELL;
    }
}
