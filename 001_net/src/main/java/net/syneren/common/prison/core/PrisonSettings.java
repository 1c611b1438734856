/*
 * Holds one shared instance of each player toggle the prison uses, built once when the class loads
 * and handed out by static getters. All but the enchant-effect toggle come from one factory that
 * wraps an internal key, a display name and a one-line description.
 */
package net.syneren.common.prison.core;

import net.syneren.common.member.settings.Setting;
import net.syneren.common.prison.core.settings.EnchantEffectSetting;

/**
 * The prison players' settings.
 */
public final class PrisonSettings {

    private static final Setting RANKUP_MESSAGE = setting("rankup-message", "Rankup Messages", "&7Show the rank-ups of all players.");
    private static final Setting PRESTIGE_MESSAGE = setting("prestige-message", "Prestige Messages", "&7Show the prestiges of all players.");
    private static final Setting INVENTORY_FULL = setting("inventory-full", "Inventory Full Alert", "&7Warn when the inventory is full.");
    private static final Setting SELL_MESSAGE = setting("sell-message", "Sell Messages", "&7Show what was sold.");
    private static final Setting COMPACT_SELL_MESSAGE = setting("compact-sell-message", "Compact Sell Messages", "&7Show sales on one line.");
    /**
     * Built from its own class rather than the factory, so its behaviour comes from
     * EnchantEffectSetting.
     */
    private static final EnchantEffectSetting ENCHANT_EFFECT = new EnchantEffectSetting();
    private static final Setting KEY_MESSAGES = setting("key-messages", "Key Messages", "&7Tell when a found key could not be kept.");

    private PrisonSettings() {
    }

    /**
     * Returns an anonymous Setting whose three methods return the captured arguments.
     */
    private static Setting setting(String internalName, String name, String description) {
        return new Setting() {
            @Override
            public String getInternalName() {
                return internalName;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String[] getDescription() {
                // A fresh one-element array on each call, so a caller changing it does not change
                // the stored description.
                return new String[]{description};
            }
        };
    }

    public static Setting getRankupMessageSetting() {
        return RANKUP_MESSAGE;
    }

    public static Setting getPrestigeMessageSetting() {
        return PRESTIGE_MESSAGE;
    }

    public static Setting getInventoryFullSetting() {
        return INVENTORY_FULL;
    }

    public static Setting getSellMessageSetting() {
        return SELL_MESSAGE;
    }

    public static Setting getCompactSellMessageSetting() {
        return COMPACT_SELL_MESSAGE;
    }

    public static EnchantEffectSetting getEnchantEffectSetting() {
        return ENCHANT_EFFECT;
    }

    /**
     * Read by a prison member to decide whether to show messages about found keys.
     */
    public static Setting getKeyMessagesSetting() {
        return KEY_MESSAGES;
    }
}
