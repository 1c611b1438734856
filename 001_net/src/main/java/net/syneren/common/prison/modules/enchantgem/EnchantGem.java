package net.syneren.common.prison.modules.enchantgem;

import lombok.Getter;

import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.core.PrisonEnchant;

/**
 * A gem in a slot of an item: its tier, the enchant it boosts and by how much; kept as "TIER:ENCHANT:BOOST".
 */
@Getter
public class EnchantGem {

    private final EnchantGemTier tier;
    private final PrisonEnchant enchant;
    private final double originalBoost;

    public EnchantGem(EnchantGemTier tier, PrisonEnchant enchant, double originalBoost) {
        this.tier = tier;
        this.enchant = enchant;
        this.originalBoost = originalBoost;
    }

    /**
     * The boost as a fraction: a gem of +50% boosts by 0.5.
     */
    public double getBoost() {
        // For example, an originalBoost of 50 gives 0.5. The percent form is what toString and
        // parse keep.
        return originalBoost / 100D;
    }

    public static EnchantGem parse(String text) {
        // Anything with fewer than three colon-separated parts throws. An unknown tier throws from
        // valueOf.
        String[] parts = text.split(":");
        return new EnchantGem(EnchantGemTier.valueOf(parts[0]), PrisonCore.getEnchantRegistry().getPrisonEnchant(parts[1]),
                Double.parseDouble(parts[2]));
    }

    @Override
    public String toString() {
        // This mirrors parse, with the boost written as a double, e.g. "RARE:<internal
        // name>:50.0".
        return tier.name() + ":" + enchant.getInternalName() + ":" + originalBoost;
    }
}
