package net.syneren.common.modules.modules.pets.user;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;

import net.syneren.common.modules.modules.pets.Pet;
import net.syneren.common.modules.modules.pets.ability.PetAbility;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;

/**
 * A member's pet's level.
 */
public class PetData {

    private final Pet pet;
    @Getter
    private final int level;
    /**
     * What the pet's abilities are set to, such as the enchant a discount is for ("enchant").
     */
    @Getter
    private final Map<String, String> extraData = Maps.newHashMap();

    public PetData(Pet pet, int level) {
        this.pet = pet;
        this.level = level;
    }

    /**
     * The chance in percent that the pet's levels above the first add to the ability.
     */
    public double getExtraLevelChance(PetAbilityType type) {
        PetAbility ability = pet.getAbilities().get(type);
        // Level 1 adds nothing: a level 5 pet with 0.5 per level adds 2 percent. An ability the
        // pet lacks adds 0.
        return ability == null ? 0 : (level - 1) * ability.getChancePerLevel();
    }
}
