package net.syneren.common.prison.utils;

import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;

/**
 * The star crates that mining finds, with their chances in percent; the rest of the time none is found.
 */
@Getter
public enum LootboxTier {
    COMMON("Common Star Crate", "&a", 60),
    RARE("Rare Star Crate", "&9", 30),
    LEGENDARY("Legendary Star Crate", "&6", 10);

    private final String name;
    private final String color;
    private final double chance;

    LootboxTier(String name, String color, double chance) {
        this.name = name;
        this.color = color;
        this.chance = chance;
    }

    /**
     * The voucher id of the crate.
     */
    public String getVoucher() {
        // COMMON gives "common_star_crate".
        return name().toLowerCase() + "_star_crate";
    }

    /**
     * A tier picked by the chances, or null when none is picked.
     */
    public static LootboxTier getRandom() {
        // The roll lies in [0, 100) and each chance is taken off in declared order. A roll of 75.0
        // gives 15.0 after COMMON and -15.0 after RARE, so RARE. The three chances add up to 100,
        // so every roll lands in a tier; null comes only when the chances sum to less.
        double roll = ThreadLocalRandom.current().nextDouble() * 100;
        for (LootboxTier tier : values()) {
            roll -= tier.chance;
            if (roll < 0) {
                return tier;
            }
        }
        return null;
    }
}
