package net.fenvolix.prison.modules.enchantments;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;

/**
 * The pickaxe enchants: registers them and reads their descriptions from `Enchantments.<Name>`.
 */
public class EnchantmentsModule extends ServerModule {

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
        for (PickaxeCE enchant : PickaxeCE.CACHE) {
            enchant.register();
        }
        loadConfig();
    }

    @Override
    public void loadConfig() {
        PickaxeCE.loadLore();
    }
}
