/*
 * Spawns CustomZombie_1_19 instances into a Bukkit world and exposes them as SynerenLivingEntity
 * through the DungeonSpawner interface.
 */
package net.syneren.common.v1_19_1.modules.dungeon;

import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;
import net.syneren.common.modules.modules.dungeons.spawner.DungeonSpawner;
import net.syneren.common.utils.particles.ReflectionUtils;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftLivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class DungeonSpawner_1_19 implements DungeonSpawner {

    @Override
    public SynerenLivingEntity spawn(Location location) {
        return spawnEntity(location).toSynerenLivingEntity();
    }

    public CustomZombie_1_19 spawnEntity(Location loc) {
        try {
            World mcWorld = ((CraftWorld) loc.getWorld()).getHandle();
            // The zombie is built reflectively from its (World) constructor, using the server-side
            // handle of the Bukkit world.
            EntityLiving entity = (EntityLiving) ReflectionUtils.getConstructor(CustomZombie_1_19.class, World.class).newInstance(mcWorld);
            // The Location's coordinates, yaw and pitch are applied before the entity is added, so
            // it appears at the requested place.
            entity.a(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
            ((CraftLivingEntity) entity.getBukkitEntity()).setRemoveWhenFarAway(false);
            // Spawned with reason CUSTOM, so Bukkit spawn listeners see it as a plugin spawn.
            mcWorld.addFreshEntity(entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
            return (CustomZombie_1_19) entity;
        } catch (Exception e) {
            // Any failure, such as a world that is not a CraftWorld or a failed constructor call,
            // is rethrown as IllegalArgumentException.
            throw new IllegalArgumentException("Couldn't find mob by class", e);
        }
    }
}
