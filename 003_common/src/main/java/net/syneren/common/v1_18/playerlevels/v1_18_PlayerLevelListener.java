package net.syneren.common.v1_18.playerlevels;

import org.bukkit.event.Listener;

/**
 * The player-level listener that v1_18_Common registers on 1.18. A member reaches the next level where a requirement's
 * progress is counted (LevelEntity.addRequirementProgress), on every version, so nothing is left to do here.
 */
public class v1_18_PlayerLevelListener implements Listener {
}
