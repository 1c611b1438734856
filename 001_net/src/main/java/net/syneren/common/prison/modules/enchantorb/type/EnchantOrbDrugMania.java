/*
 * Creates the orb named "DrugMania", the name that EnchantOrb.of maps to this type.
 */
package net.syneren.common.prison.modules.enchantorb.type;

import net.syneren.common.prison.modules.enchantorb.model.EnchantOrb;

/**
 * The DrugMania orb.
 */
public class EnchantOrbDrugMania extends EnchantOrb {

    public EnchantOrbDrugMania() {
        super("DrugMania");
    }
}
