package net.syneren.common.modules.modules.pets;

import java.util.concurrent.TimeUnit;

import net.syneren.common.utils.time.Time;

/**
 * The zookeeper comes every interval, counted from the module's start, and stays for its duration.
 */
public class ZooKeeper {

    private final PetsSettings settings;
    private long nextZooKeeper;

    public ZooKeeper(PetsSettings settings) {
        this.settings = settings;
        this.nextZooKeeper = Time.nowMillis() + TimeUnit.MINUTES.toMillis(settings.getZooKeeperInterval());
    }

    /**
     * When the zookeeper comes next; a visit that has ended moves it one interval on.
     */
    public long getNextZooKeeper() {
        long interval = TimeUnit.MINUTES.toMillis(settings.getZooKeeperInterval());
        while (interval > 0 && Time.nowMillis() >= nextZooKeeper + TimeUnit.MINUTES.toMillis(settings.getZooKeeperDuration())) {
            nextZooKeeper += interval;
        }
        return nextZooKeeper;
    }

    public boolean isActive() {
        return Time.nowMillis() >= getNextZooKeeper();
    }
}
