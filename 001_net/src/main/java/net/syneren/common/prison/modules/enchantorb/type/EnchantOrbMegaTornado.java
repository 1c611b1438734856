/*
 * Creates the orb named "MegaTornado", the name that EnchantOrb.of maps to this type.
 */
package net.syneren.common.prison.modules.enchantorb.type;

import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;

/**
 * The MegaTornado orb.
 */
public class EnchantOrbMegaTornado extends EnchantOrb {

    public EnchantOrbMegaTornado() {
        super("MegaTornado");
    }
}
