package net.syneren.common.prison.modules.enchantgem;

import lombok.Getter;

/**
 * The gem boxes that mining fills: a box comes with every so many blocks.
 */
@Getter
public enum EnchantGemTier {
    /**
     * The third value is the blocks mined per box; for example, a common box comes every 25000
     * blocks.
     */
    COMMON("Common Gem Box", "&a", 25000),
    RARE("Rare Gem Box", "&9", 75000),
    LEGENDARY("Legendary Gem Box", "&6", 200000);

    /**
     * One shared array, so callers avoid a copy from values() each time.
     */
    public static final EnchantGemTier[] CACHE = values();

    private final String name;
    private final String color;
    private final long blocksMined;

    EnchantGemTier(String name, String color, long blocksMined) {
        this.name = name;
        this.color = color;
        this.blocksMined = blocksMined;
    }

    public String getVoucher() {
        // For example, COMMON gives "common_gem_box".
        return name().toLowerCase() + "_gem_box";
    }
}
