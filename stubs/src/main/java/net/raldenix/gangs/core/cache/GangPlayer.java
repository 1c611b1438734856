// Stand-in for the gangs plug-in's GangPlayer: a player and the gang it is in.
package net.raldenix.gangs.core.cache;

import java.util.UUID;

/**
 * A player of the gangs plug-in.
 */
public class GangPlayer {

    private final UUID uuid;

    public GangPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
