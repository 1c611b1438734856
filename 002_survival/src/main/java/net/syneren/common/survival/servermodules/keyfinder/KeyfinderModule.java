/*
 * Server module that keeps a static instance and a KeyfinderSettings object filled from its
 * config. onEnable must create settings before loadConfig, because reloading writes into settings.
 * loadConfig and reloadConfig both re-read the file, add missing defaults, then reload settings.
 */
package net.syneren.common.survival.servermodules.keyfinder;

import lombok.Getter;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.survival.servermodules.keyfinder.command.KeyFinderAdminCommand;
import net.syneren.common.survival.servermodules.keyfinder.config.KeyfinderConfig;
import net.syneren.common.survival.servermodules.keyfinder.config.KeyfinderSettings;

public class KeyfinderModule extends ServerModule {

    /**
     * Set in onEnable, so get() returns null before the module is enabled.
     */
    private static KeyfinderModule module;

    public static KeyfinderModule get() {
        return module;
    }

    @Getter
    private KeyfinderSettings settings;

    @Override
    public ModuleConfig setupConfig() {
        return new KeyfinderConfig(this);
    }

    @Override
    public void onEnable() {
        module = this;
        settings = new KeyfinderSettings();
        loadConfig();
        registerCommand(new KeyFinderAdminCommand(this));
    }

    @Override
    public void loadConfig() {
        reloadConfig();
    }

    @Override
    public void reloadConfig() {
        // The file is re-read first so that loadDefaultConfig sees which sections already exist
        // and adds only the missing ones.
        getConfig().reloadConfig();
        getConfig().loadDefaultConfig();
        settings.load(getConfig());
    }

}
