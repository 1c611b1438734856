/*
 * A harvest requirement that reads an optional crop material on top of the shared id and amount.
 */
package net.syneren.common.modules.modules.playerlevel.requirements.type;

import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Harvest fully grown crops: of the "crop" material, or of any kind without one.
 */
public class LevelRequirementHarvestCrops extends LevelRequirement {

    /**
     * Null when the section has no "crop" key, so any reader of getType must treat null as meaning
     * no material was set.
     */
    private final Material type;

    public LevelRequirementHarvestCrops(String id, ConfigurationSection section) {
        super(id, section);
        // Material.valueOf needs the exact constant name, such as WHEAT. Any other string throws
        // IllegalArgumentException and stops the whole level load.
        this.type = section.contains("crop") ? Material.valueOf(section.getString("crop")) : null;
    }

    public Material getType() {
        return type;
    }

    @Override
    public RequirementTypeImpl getRequirementType() {
        return RequirementTypeImpl.HARVEST_CROPS;
    }
}
