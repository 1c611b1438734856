// Stand-in for the Minecraft server's (Bukkit's) Event: the base of everything the plug-in manager dispatches.
package org.bukkit.event;

/**
 * An event; the plug-in manager hands it to every listener method that takes its type.
 */
public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public HandlerList getHandlers() {
        // This is always null, while in Bukkit each event class returns its own HandlerList.
        return null;
    }
}
