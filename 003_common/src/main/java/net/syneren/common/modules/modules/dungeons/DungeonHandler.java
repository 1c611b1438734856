/*
 * Eager singleton that holds the dungeon spawner; the spawner stays null until code sets it
 * through the generated setter.
 */
package net.syneren.common.modules.modules.dungeons;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.modules.modules.dungeons.spawner.DungeonSpawner;

/**
 * Holds the version's dungeon spawner.
 */
@Getter
@Setter
public final class DungeonHandler {

    private static final DungeonHandler INSTANCE = new DungeonHandler();

    private DungeonSpawner dungeonSpawner;

    /**
     * A private constructor makes INSTANCE the only object.
     */
    private DungeonHandler() {
    }

    public static DungeonHandler getInstance() {
        return INSTANCE;
    }
}
