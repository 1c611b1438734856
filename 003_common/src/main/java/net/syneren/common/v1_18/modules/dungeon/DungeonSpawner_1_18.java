/*
 * Spawns the custom zombie into a Bukkit world. spawnEntity builds it reflectively against the
 * server world handle, calls a(...) with the location's coordinates, yaw and pitch, and sets it
 * not to be removed when far away. It then adds it with the CUSTOM spawn reason, and spawn wraps
 * the result for module code.
 */
package net.syneren.common.v1_18.modules.dungeon;

import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;
import net.syneren.common.modules.modules.dungeons.spawner.DungeonSpawner;
import net.syneren.common.utils.particles.ReflectionUtils;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_18_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_18_R1.entity.CraftLivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class DungeonSpawner_1_18 implements DungeonSpawner {

   @Override
   public SynerenLivingEntity spawn(Location location) {
      return spawnEntity(location).toSynerenLivingEntity();
   }

   public CustomZombie_1_18 spawnEntity(Location loc) {
      try {
         World mcWorld = ((CraftWorld) loc.getWorld()).getHandle();
         final EntityLiving entity = (EntityLiving) ReflectionUtils.getConstructor(CustomZombie_1_18.class, World.class)
            .newInstance(mcWorld);
         entity.a(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
         ((CraftLivingEntity) entity.getBukkitEntity()).setRemoveWhenFarAway(false);
         mcWorld.addFreshEntity(entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
         return ((CustomZombie_1_18) entity);

      } catch (Exception e) {
         // Every exception in the block is rethrown with this message and the cause attached,
         // including a world that isn't a CraftWorld or a failed constructor call.
         throw new IllegalArgumentException("Couldn't find mob by class", e);
      }
   }
}
