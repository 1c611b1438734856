package net.syneren.common.prison.core;

import java.util.List;
import java.util.regex.Pattern;

import net.syneren.common.prison.core.enchants.EnchantType;

import org.bukkit.ChatColor;
import org.bukkit.Material;

/**
 * A custom enchant of prison items.
 */
public interface PrisonEnchant {

    String getName();

    String getInternalName();

    boolean isPurchasable();

    boolean isEnabled();

    Material getIcon();

    List<String> getDescription();

    int getMaxLevel();

    /**
     * The highest level an item of that prestige allows; -1 for no cap.
     */
    long getMaxLevel(long currentPrestige);

    int getNeededPrestige();

    long getNeededBlocksMined();

    /**
     * The price of the level after the current one.
     */
    int getCosts(int currentLevel);

    EnchantType getEnchantType();

    String getEnchantLore(int level);

    /**
     * Whether it is paid in the prison currency (crystals) rather than tokens.
     */
    default boolean costsPrisonCurrency() {
        // Tokens by default; an enchant overrides this to charge crystals.
        return false;
    }

    /**
     * Whether the lore line names this enchant; with exact, the line holds nothing but its name and a level.
     */
    default boolean containsEnchantment(String loreLine, boolean exact) {
        String line = ChatColor.stripColor(loreLine).trim();
        // Pattern.quote keeps regex characters in a name literal. Exact wants one space and
        // digits; the loose check wants the name and a space, so "Fortune" doesn't match "Fortunes
        // 3".
        return exact ? line.matches("(?i)" + Pattern.quote(getName()) + " \\d+") : line.toLowerCase().startsWith(getName().toLowerCase() + " ");
    }
}
