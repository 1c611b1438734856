package net.syneren.common.modules.modules.luckyblocks;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

/**
 * Lucky blocks in mines; this part of the program holds none, so the module has nothing to do yet.
 */
public class LuckyBlocksModule extends Module {

    /**
     * The default config is used, and enabling registers nothing.
     */
    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }
}
