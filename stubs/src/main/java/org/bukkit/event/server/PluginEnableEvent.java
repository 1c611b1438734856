// Stand-in for the Minecraft server's (Bukkit's) PluginEnableEvent.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in was enabled.
 */
public class PluginEnableEvent extends Event {

    private final Plugin plugin;

    public PluginEnableEvent(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
