// Stand-in for the Minecraft server's (Bukkit's) HandlerList: the stand-in keeps listeners in its PluginManager.
package org.bukkit.event;

import org.bukkit.Bukkit;

/**
 * Listener bookkeeping.
 */
public class HandlerList {

    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregisterEvents(listener);
    }
}
