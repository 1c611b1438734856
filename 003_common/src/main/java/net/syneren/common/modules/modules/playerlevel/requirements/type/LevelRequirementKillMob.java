/*
 * A kill requirement that reads an optional entity type on top of the shared id and amount.
 */
package net.syneren.common.modules.modules.playerlevel.requirements.type;

import net.syneren.common.modules.modules.playerlevel.requirements.LevelRequirement;
import net.syneren.common.modules.modules.playerlevel.requirements.RequirementTypeImpl;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;

/**
 * Kill mobs: of the "entity" type, or of any type without one.
 */
public class LevelRequirementKillMob extends LevelRequirement {

    /**
     * Null when the section has no "entity" key, so any reader of getEntityType must treat null as
     * meaning no type was set.
     */
    private final EntityType entityType;

    public LevelRequirementKillMob(String id, ConfigurationSection section) {
        super(id, section);
        // EntityType.valueOf needs the exact upper-case constant, such as ZOMBIE. "zombie" or any
        // unknown name throws IllegalArgumentException and stops the level load.
        this.entityType = section.contains("entity") ? EntityType.valueOf(section.getString("entity")) : null;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    @Override
    public RequirementTypeImpl getRequirementType() {
        return RequirementTypeImpl.KILL_MOBS;
    }
}
