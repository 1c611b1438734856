/*
 * A pet kind built by PetsModule.loadConfig: its config id, the type players see, and its
 * abilities by type, where a missing type means the pet lacks that ability.
 */
package net.syneren.common.modules.modules.pets;

import java.util.Map;

import lombok.Getter;

import net.syneren.common.modules.modules.pets.ability.PetAbility;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;

/**
 * A kind of pet from the pets config, with its abilities.
 */
@Getter
public class Pet {

    private final String id;
    private final String type;
    private final Map<PetAbilityType, PetAbility> abilities;

    public Pet(String id, String type, Map<PetAbilityType, PetAbility> abilities) {
        this.id = id;
        this.type = type;
        this.abilities = abilities;
    }
}
