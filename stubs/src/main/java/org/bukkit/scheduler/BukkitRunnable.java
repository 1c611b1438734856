// Stand-in for the Minecraft server's (Bukkit's) BukkitRunnable: a task that can schedule and cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A runnable that knows its own task.
 */
public abstract class BukkitRunnable implements Runnable {

    private BukkitTask task;

    public BukkitTask runTask(Plugin plugin) {
        return task = Bukkit.getScheduler().runTask(plugin, this);
    }

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    public boolean isCancelled() {
        // Unscheduled gives false here; Bukkit throws IllegalStateException.
        return task != null && task.isCancelled();
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }
}
