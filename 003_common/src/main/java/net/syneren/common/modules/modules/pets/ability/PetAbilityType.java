package net.syneren.common.modules.modules.pets.ability;

/**
 * What a pet's ability does, with its colour in messages and the pet experience a use earns.
 */
public enum PetAbilityType {
    /**
     * Colours are '&' colour codes; the number is the pet experience one use earns.
     */
    JACKPOT("&6", 10),
    MONEY_TREE("&a", 5),
    COIN_MULTIPLIER("&e", 5),
    KEY_FINDER("&d", 15),
    FORTUNE("&b", 5),
    PRISON_ENCHANT_DISCOUNT("&3", 5);

    private final String color;
    private final int expPoints;

    PetAbilityType(String color, int expPoints) {
        this.color = color;
        this.expPoints = expPoints;
    }

    public String getColor() {
        return color;
    }

    public int getExpPoints() {
        return expPoints;
    }
}
