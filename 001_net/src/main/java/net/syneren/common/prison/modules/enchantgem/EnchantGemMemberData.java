/*
 * Counts blocks mined per gem tier for one member. A tier with no entry counts as zero, and
 * resetting a tier removes its entry.
 */
package net.syneren.common.prison.modules.enchantgem;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The blocks a member mined toward each gem box.
 */
public class EnchantGemMemberData {

    private final Map<EnchantGemTier, Long> blocks = Maps.newEnumMap(EnchantGemTier.class);

    public void addBlock(EnchantGemTier tier) {
        // The first block stores 1, and each later block adds 1 to the stored count.
        blocks.merge(tier, 1L, Long::sum);
    }

    public long getBlocks(EnchantGemTier tier) {
        // Returns 0 for a tier with no entry.
        return blocks.getOrDefault(tier, 0L);
    }

    public void resetBlocks(EnchantGemTier tier) {
        // Removing the entry makes the next read return 0.
        blocks.remove(tier);
    }

    /**
     * Returns the live map itself, so changes made by a caller change this data.
     */
    public Map<EnchantGemTier, Long> getBlocks() {
        return blocks;
    }
}
