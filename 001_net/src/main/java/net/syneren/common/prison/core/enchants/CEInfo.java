package net.syneren.common.prison.core.enchants;

import lombok.Getter;

import net.syneren.common.utils.Chance;

/**
 * The radius of an enchant's effect and the bounds of its chance.
 */
public class CEInfo {

    @Getter
    private final int radius;
    private final int minChance, maxChance;

    public CEInfo(int radius, int minChance, int maxChance) {
        this.radius = radius;
        this.minChance = minChance;
        this.maxChance = maxChance;
    }

    /**
     * A chance between the bounds, both included.
     */
    public double getChance() {
        // Reversed bounds are swapped, and the chance is always a whole number: bounds 5 and 2
        // give 2 to 5.
        return Chance.randomInt(Math.min(minChance, maxChance), Math.max(minChance, maxChance));
    }
}
