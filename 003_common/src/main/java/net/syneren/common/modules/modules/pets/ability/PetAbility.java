package net.syneren.common.modules.modules.pets.ability;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A pet's ability from the pets config: its chance in percent, its multiplier, the chance each pet level adds and
 * its cooldown in seconds.
 */
@Getter
public class PetAbility {

    private final PetAbilityType type;
    private final double chance;
    private final double multiplier;
    private final double chancePerLevel;
    private final long cooldown;

    /**
     * Missing keys give no chance, a multiplier of 1, no chance per level and no cooldown.
     */
    public PetAbility(PetAbilityType type, ConfigurationSection section) {
        this.type = type;
        this.chance = section.getDouble("chance", 0);
        this.multiplier = section.getDouble("multiplier", 1);
        this.chancePerLevel = section.getDouble("chance-per-level", 0);
        this.cooldown = section.getLong("cooldown", 0);
    }
}
