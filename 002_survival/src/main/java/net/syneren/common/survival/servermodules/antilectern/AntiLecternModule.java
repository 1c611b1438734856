/*
 * Server module that uses only the default config and, when enabled, registers an
 * AntiLecternListener.
 */
package net.syneren.common.survival.servermodules.antilectern;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;

public class AntiLecternModule extends ServerModule {

    public AntiLecternModule() {
    }

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
        // Nothing is listened for until this module is enabled.
        registerListener(new AntiLecternListener());
    }
}
