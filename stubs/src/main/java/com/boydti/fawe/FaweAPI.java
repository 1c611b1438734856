// Stand-in for FastAsyncWorldEdit's (FAWE's) API: makes block queues on the stand-in server's worlds.
package com.boydti.fawe;

import com.boydti.fawe.object.FaweQueue;

import org.bukkit.Bukkit;

/**
 * FAWE's API.
 */
public final class FaweAPI {

    private FaweAPI() {
    }

    public static FaweQueue createQueue(String worldName, boolean autoQueue) {
        // autoQueue is ignored, so changes wait for flush(), unlike FAWE.
        return new FaweQueue(Bukkit.getWorld(worldName));
    }
}
