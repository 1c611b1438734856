package net.syneren.common.prison;

import net.syneren.common.Core;
import net.syneren.common.prison.core.EnchantRegistry;

/**
 * The common base of the prison plug-ins: the registry of their enchants.
 */
public abstract class PrisonCore extends Core {

    /**
     * Static, so one registry serves the whole process, not one per Core instance.
     */
    private static final EnchantRegistry ENCHANT_REGISTRY = new EnchantRegistry();

    public static EnchantRegistry getEnchantRegistry() {
        return ENCHANT_REGISTRY;
    }
}
