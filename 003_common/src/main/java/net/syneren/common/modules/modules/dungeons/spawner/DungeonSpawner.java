/*
 * Contract for spawning a dungeon mob at a location and returning it wrapped.
 */
package net.syneren.common.modules.modules.dungeons.spawner;

import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;

import org.bukkit.Location;

/**
 * Spawns a dungeon mob.
 */
public interface DungeonSpawner {

    SynerenLivingEntity spawn(Location location);
}
