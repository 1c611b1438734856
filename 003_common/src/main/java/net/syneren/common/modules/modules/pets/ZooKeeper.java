package net.syneren.common.modules.modules.pets;

import java.util.concurrent.TimeUnit;

import net.syneren.common.utils.time.Time;

/**
 * The zookeeper comes every interval, counted from the module's start, and stays for its duration.
 */
public class ZooKeeper {

    private final PetsSettings settings;
    private final long start = Time.nowMillis();

    public ZooKeeper(PetsSettings settings) {
        this.settings = settings;
    }

    /**
     * When the current or next visit starts.
     */
    public long getNextZooKeeper() {
        long interval = TimeUnit.MINUTES.toMillis(settings.getZooKeeperInterval());
        long next = start + interval;
        // Steps past each visit that has ended. With 60 and 10, the visit from minute 60 is kept
        // at minute 65, and the next is 120 from minute 70. An interval of 0 or less never steps.
        while (interval > 0 && Time.nowMillis() >= next + TimeUnit.MINUTES.toMillis(settings.getZooKeeperDuration())) {
            next += interval;
        }
        return next;
    }

    /**
     * True from a visit's start until its duration ends.
     */
    public boolean isActive() {
        return Time.nowMillis() >= getNextZooKeeper();
    }
}
