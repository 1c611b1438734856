/*
 * The member setting for whether enchant effects show, keyed "enchant-effect" and displayed as
 * "Enchant Effects" with a one-line colored description.
 */
package net.syneren.common.prison.core.settings;

import net.syneren.common.member.settings.Setting;

/**
 * Whether the member sees the effects of enchants.
 */
public class EnchantEffectSetting extends Setting {

    @Override
    public String getInternalName() {
        return "enchant-effect";
    }

    @Override
    public String getName() {
        return "Enchant Effects";
    }

    @Override
    public String[] getDescription() {
        return new String[]{"&7Show the effects of enchants."};
    }
}
