/*
 * Gives each wrapped enchantment the name shown for it alongside the server constant, and the two
 * need not match: UNBREAKING is Enchantment.DURABILITY and SHARPNESS is DAMAGE_ALL.
 */
package net.syneren.common.customenchant;

import org.bukkit.enchantments.Enchantment;

/**
 * The server's own enchantments that custom enchants wrap.
 */
public enum VanillaEnchant {
    EFFICIENCY("Efficiency", Enchantment.DIG_SPEED),
    SHARPNESS("Sharpness", Enchantment.DAMAGE_ALL),
    PROTECTION("Protection", Enchantment.PROTECTION_ENVIRONMENTAL),
    UNBREAKING("Unbreaking", Enchantment.DURABILITY),
    FIRE_ASPECT("Fire Aspect", Enchantment.FIRE_ASPECT);

    /**
     * Spaced, capitalised display text such as "Fire Aspect", distinct from the constant's name().
     */
    private final String name;
    private final Enchantment enchantment;

    VanillaEnchant(String name, Enchantment enchantment) {
        this.name = name;
        this.enchantment = enchantment;
    }

    public String getName() {
        return name;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }
}
