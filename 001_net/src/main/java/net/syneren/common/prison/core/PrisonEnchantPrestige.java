package net.syneren.common.prison.core;

import net.syneren.common.customenchant.VanillaEnchant;
import net.syneren.common.prison.core.enchants.EnchantRequirement;

/**
 * A prison enchant whose levels are capped by the item's prestige, with its requirements and uses.
 */
public interface PrisonEnchantPrestige extends PrisonEnchant {

    /**
     * The prestige, and the blocks mined, an item needs before this enchant can be bought.
     */
    EnchantRequirement getRequirement();

    /**
     * The server's own enchantment it stands for, or null.
     */
    VanillaEnchant getMcEnchantment();

    boolean canBeUsedForEnchantToggle();

    boolean canBeUsedForAutoMiner();

    boolean isIgnoreForPickaxePrestige();

    boolean isStaticEnchant();

    boolean isSpecialCaveEnchant();

    boolean canBeUsedForKeyBackpacks();
}
