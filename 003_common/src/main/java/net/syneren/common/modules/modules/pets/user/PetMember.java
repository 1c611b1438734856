package net.syneren.common.modules.modules.pets.user;

import net.md_5.bungee.api.chat.BaseComponent;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;

/**
 * A member who can have a pet out.
 */
public interface PetMember {

    /**
     * The pet the member has out, or null.
     */
    SelectedPet getSelectedPet();

    /**
     * Records a use of the selected pet's ability, which starts its cooldown.
     */
    void usedPetAbility(PetAbilityType type);

    void sendMessage(BaseComponent component);
}
