/*
 * Server module that, on enable, loads its default config, registers its admin command and join
 * listener, and loads the stored spawn point into a FirstJoinData.
 */
package net.syneren.common.survival.servermodules.firstjoin;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;

public class FirstJoinModule extends ServerModule {

    private FirstJoinData data;


    @Override
    public ModuleConfig setupConfig() {
        return this.defaultConfig();
    }

    @Override
    public void onEnable() {
        this.loadConfig();
        this.registerCommand(new AdminFirstJoinCommand(this));
        this.registerListener(new FirstJoinListener(this));
        // Created only here, so getData() returns null until onEnable has run.
        this.data = new FirstJoinData();
        this.data.load();
        this.log("enabled");
    }

    public FirstJoinData getData() {
        return data;
    }

    public void setData(FirstJoinData data) {
        this.data = data;
    }
}
