package net.syneren.common.modules.modules.pets.user;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.Getter;

import net.syneren.common.modules.modules.pets.Pet;
import net.syneren.common.modules.modules.pets.ability.PetAbility;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;
import net.syneren.common.utils.time.Time;

/**
 * The pet a member has out, with its data and when each of its abilities was last used.
 */
@Getter
public class SelectedPet {

    private final Pet pet;
    private final PetData data;
    /**
     * Only abilities used since this pet was selected have an entry, so a new SelectedPet starts
     * with every cooldown passed.
     */
    private final Map<PetAbilityType, Long> lastUsed = Maps.newEnumMap(PetAbilityType.class);

    public SelectedPet(Pet pet, int level) {
        this.pet = pet;
        this.data = new PetData(pet, level);
    }

    public boolean hasAbility(PetAbilityType type) {
        return pet.getAbilities().containsKey(type);
    }

    public PetAbility getAbility(PetAbilityType type) {
        return pet.getAbilities().get(type);
    }

    /**
     * Whether the ability's cooldown since its last use has passed.
     */
    public boolean canAbilityActivate(PetMember member, PetAbility ability) {
        Long used = lastUsed.get(ability.getType());
        // A cooldown of 0 allows reuse at once. Used at 1000 ms with a 30 second cooldown, it can
        // activate again from 31000 ms.
        return used == null || Time.nowMillis() >= used + TimeUnit.SECONDS.toMillis(ability.getCooldown());
    }

    public void used(PetAbilityType type) {
        lastUsed.put(type, Time.nowMillis());
    }
}
