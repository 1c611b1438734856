/*
 * Creates the orb named "TurboBlackHole", the name that EnchantOrb.of maps to this type.
 */
package net.syneren.common.prison.modules.enchantorb.type;

import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;

/**
 * The TurboBlackHole orb.
 */
public class EnchantOrbTurboBlackHole extends EnchantOrb {

    public EnchantOrbTurboBlackHole() {
        super("TurboBlackHole");
    }
}
