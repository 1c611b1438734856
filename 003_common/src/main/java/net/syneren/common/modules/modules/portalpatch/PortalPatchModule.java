/*
 * Wires up the portal patch: on enable it loads the per-world region lists, then registers the
 * listener that forwards portal creations.
 */
package net.syneren.common.modules.modules.portalpatch;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

/**
 * Stops portals from being made in listed regions.
 */
public class PortalPatchModule extends Module {

    private final PortalPatchModuleSettings settings = new PortalPatchModuleSettings();

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
        // Settings are loaded before the listener is registered, so they are filled before any
        // event arrives.
        loadConfig();
        registerListener(new PortalCreationListener());
    }

    @Override
    public void loadConfig() {
        settings.load(getConfig());
    }

    /**
     * The cast throws ClassCastException unless type is PortalPatchModuleSettings or one of its
     * supertypes.
     */
    public <T> T getSettings(Class<T> type) {
        return type.cast(settings);
    }
}
