// Stand-in for the Minecraft server's (Bukkit's) BukkitScheduler: runs tasks when the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Tasks run on the server's ticks, in the order they are due; an asynchronous task runs on the next tick.
 */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Runs on the tick, not another thread as in Bukkit.
        return runTaskTimer(plugin, task, 0, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTasks(Plugin plugin) {
        // Cancels every plug-in's task, not only this one's as in Bukkit.
        tasks.forEach(BukkitTask::cancel);
        tasks.clear();
    }

    /**
     * Advances the server by one tick and runs the tasks that are due.
     */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.isCancelled() || task.nextTick > currentTick) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.WARNING, "Task " + task.getTaskId() + " threw " + e, e);
            }
            if (task.period > 0) {
                task.nextTick = currentTick + task.period;
            } else {
                task.cancel();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }

    public long getCurrentTick() {
        return currentTick;
    }
}
