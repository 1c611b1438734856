/*
 * Reads the zookeeper switch and its timing in minutes from the module's config; the defaults are
 * off, a visit every 60 minutes, and visits 10 minutes long.
 */
package net.syneren.common.modules.modules.pets;

import lombok.Getter;

import net.syneren.common.utils.config.Config;

/**
 * The pets module's settings: "zookeeper.enabled", "zookeeper.interval-minutes" and "zookeeper.duration-minutes".
 */
@Getter
public class PetsSettings {

    private boolean usingZooKeeper;
    private long zooKeeperInterval;
    private long zooKeeperDuration;

    public void load(Config config) {
        usingZooKeeper = config.getBoolean("zookeeper.enabled", false);
        zooKeeperInterval = config.getLong("zookeeper.interval-minutes", 60);
        zooKeeperDuration = config.getLong("zookeeper.duration-minutes", 10);
    }
}
