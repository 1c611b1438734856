/*
 * Module with the default config and nothing to start on enable; the spawner is reached through
 * DungeonHandler, not held here.
 */
package net.syneren.common.modules.modules.dungeons;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

/**
 * Dungeons, whose mobs the DungeonHandler's spawner makes.
 */
public class DungeonModule extends Module {

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }
}
