/*
 * Spawns a CustomZombie_1_19_R2 at a Bukkit location and hands it back wrapped as a
 * SynerenLivingEntity. spawnEntity creates the entity reflectively from the world handle, places
 * it at the location's coordinates, yaw and pitch, keeps it from despawning when far away, and
 * adds it with a CUSTOM spawn reason.
 */
package net.syneren.common.v1_19_3.modules.dungeon;

import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;
import net.syneren.common.modules.modules.dungeons.spawner.DungeonSpawner;
import net.syneren.common.utils.particles.ReflectionUtils;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftLivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class DungeonSpawner_1_19_R2 implements DungeonSpawner {

	@Override
	public SynerenLivingEntity spawn(Location location) {
		return spawnEntity(location).toSynerenLivingEntity();
	}

	public CustomZombie_1_19_R2 spawnEntity(Location loc) {
		try {
			World mcWorld = ((CraftWorld) loc.getWorld()).getHandle();
			// Uses the (World) constructor, the only one CustomZombie_1_19_R2 declares.
			EntityLiving entity = (EntityLiving) ReflectionUtils.getConstructor(CustomZombie_1_19_R2.class, World.class).newInstance(mcWorld);
			entity.a(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
			((CraftLivingEntity) entity.getBukkitEntity()).setRemoveWhenFarAway(false);
			// The position is set before the entity is added, so it enters the world at loc.
			mcWorld.addFreshEntity(entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
			return (CustomZombie_1_19_R2) entity;
		} catch (Exception e) {
			// Any failure, including a bad cast or a world that isn't a CraftWorld, is rethrown
			// with the cause attached.
			throw new IllegalArgumentException("Couldn't find mob by class", e);
		}
	}
}
