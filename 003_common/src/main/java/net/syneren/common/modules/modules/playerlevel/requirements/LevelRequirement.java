/*
 * Base of the level requirements: it holds the id and amount every kind shares. The static factory
 * picks the subclass from the section's "type".
 */
package net.syneren.common.modules.modules.playerlevel.requirements;

import lombok.Getter;

import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementAuction;
import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementHarvestCrops;
import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementItemSell;
import net.syneren.common.modules.modules.playerlevel.requirements.type.LevelRequirementKillMob;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Something a player must do a number of times ("amount") to complete a level.
 */
@Getter
public abstract class LevelRequirement {

    /**
     * The key under "requirements". LevelEntity joins it with the level number, as "<level>.<id>",
     * to store the member's progress.
     */
    private final String id;
    private final int amount;

    protected LevelRequirement(String id, ConfigurationSection section) {
        this.id = id;
        // A missing amount means 1, so a single count completes the requirement.
        this.amount = section.getInt("amount", 1);
    }

    public abstract RequirementTypeImpl getRequirementType();

    /**
     * The requirement of the section's "type".
     */
    public static LevelRequirement of(String id, ConfigurationSection section) {
        // valueOf is case-sensitive. It throws IllegalArgumentException for an unknown name and
        // NullPointerException when "type" is absent.
        switch (RequirementTypeImpl.valueOf(section.getString("type"))) {
            case HARVEST_CROPS:
                return new LevelRequirementHarvestCrops(id, section);
            case KILL_MOBS:
                return new LevelRequirementKillMob(id, section);
            case ITEM_SELL:
                return new LevelRequirementItemSell(id, section);
            // AUCTION_SELL lands here, and so would any constant added to the enum without its own
            // case.
            default:
                return new LevelRequirementAuction(id, section);
        }
    }
}
