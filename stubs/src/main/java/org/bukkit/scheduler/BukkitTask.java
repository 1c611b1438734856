// Stand-in for the Minecraft server's (Bukkit's) BukkitTask: a task on the server's tick scheduler.
package org.bukkit.scheduler;

/**
 * A scheduled task; a period of 0 or less runs it once.
 */
public class BukkitTask {

    private final int taskId;
    final Runnable runnable;
    final long period;
    long nextTick;
    private boolean cancelled;

    BukkitTask(int taskId, Runnable runnable, long nextTick, long period) {
        this.taskId = taskId;
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
