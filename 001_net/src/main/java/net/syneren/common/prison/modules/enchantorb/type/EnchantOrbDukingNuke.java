/*
 * Creates the orb named "DukingNuke", the name that EnchantOrb.of maps to this type.
 */
package net.syneren.common.prison.modules.enchantorb.type;

import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;

/**
 * The DukingNuke orb.
 */
public class EnchantOrbDukingNuke extends EnchantOrb {

    public EnchantOrbDukingNuke() {
        super("DukingNuke");
    }
}
