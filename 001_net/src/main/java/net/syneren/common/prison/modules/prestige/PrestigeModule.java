/*
 * Connects the prestige feature to the server module system. It supplies PrestigeConfig for
 * defaults, creates and loads PrestigeSettings on enable, registers the admin command, and
 * registers the two player commands according to settings flags.
 */
package net.syneren.common.prison.modules.prestige;

import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;

public class PrestigeModule extends ServerModule {

    private PrestigeSettings settings;

    @Override
    public ModuleConfig setupConfig() {
        return new PrestigeConfig(this);
    }

    @Override
    public void onEnable() {
        // Settings must exist before loadConfig, which calls settings.load().
        this.settings = new PrestigeSettings(this);
        loadConfig();

        registerCommand(new AdminPrestigeCommand(this));

        if (settings.isUsePrestigeCommand())
            registerCommand(new PrestigeCommand(this));

        if (settings.isUsePrestigeColorCommand())
            registerCommand(new PrestigeColorCommand(this));
    }

    @Override
    public void loadConfig() {
        settings.load();
    }

    /**
     * Linear search by config key; returns null when no loaded color has that id.
     */
    public PrestigeColor fromId(final String id) {
        for (final PrestigeColor color : settings.getColors()) {
            if (color.getId().equals(id)) {
                return color;
            }
        }
        return null;
    }

    public PrestigeSettings getSettings() {
        return settings;
    }
}
