// Stand-in for the Minecraft server's (Bukkit's) CreatureSpawnEvent: here only its spawn reasons.
package org.bukkit.event.entity;

/**
 * A creature spawns.
 */
public final class CreatureSpawnEvent {

    private CreatureSpawnEvent() {
    }

    /**
     * Why a creature spawned.
     */
    public enum SpawnReason {
        NATURAL, SPAWNER, CUSTOM
    }
}
