// Stand-in for the gangs plug-in's GangPlayer: a player and the gang it is in.
package net.raldenix.gangs.core.cache;

import java.util.UUID;

import net.raldenix.gangs.gang.Gang;

/**
 * A player of the gangs plug-in.
 */
public class GangPlayer {

    private final UUID uuid;
    private final Gang gang;

    public GangPlayer(UUID uuid, Gang gang) {
        this.uuid = uuid;
        this.gang = gang;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * The player's gang, or null.
     */
    public Gang getGang() {
        return gang;
    }
}
