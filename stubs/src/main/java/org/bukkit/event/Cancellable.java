// Stand-in for the Minecraft server's (Bukkit's) Cancellable.
package org.bukkit.event;

/**
 * An event that a listener can cancel.
 */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
