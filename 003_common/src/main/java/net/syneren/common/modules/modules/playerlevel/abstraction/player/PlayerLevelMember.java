package net.syneren.common.modules.modules.playerlevel.abstraction.player;

import java.util.Map;

import net.syneren.common.modules.modules.playerlevel.abstraction.LevelEntity;

/**
 * A member with a player level and its progress on the level's requirements.
 */
public interface PlayerLevelMember {

    /**
     * The levels the member works on now: its current level, when the config has it.
     */
    Iterable<LevelEntity> getActiveLevelEntities();

    /**
     * LevelEntity sets this to one above the level just completed.
     */
    void setPlayerLevel(int level);

    /**
     * The counts done, by "<level>.<requirement id>".
     */
    Map<String, Integer> getRequirementProgress();
}
