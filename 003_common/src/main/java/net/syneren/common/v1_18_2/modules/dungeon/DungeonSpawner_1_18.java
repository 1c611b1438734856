/*
 * Spawns CustomZombie_1_18 entities into a Bukkit world for the dungeon module. spawnEntity builds
 * the entity on the server-side world, passes it the location's coordinates and rotation, keeps it
 * from despawning when far away and adds it with a CUSTOM spawn reason, while spawn wraps the
 * result as a SynerenLivingEntity.
 */
package net.syneren.common.v1_18_2.modules.dungeon;

import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;
import net.syneren.common.modules.modules.dungeons.spawner.DungeonSpawner;
import net.syneren.common.utils.particles.ReflectionUtils;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_18_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_18_R2.entity.CraftLivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class DungeonSpawner_1_18 implements DungeonSpawner {


    @Override
    public SynerenLivingEntity spawn(Location location) {
        return spawnEntity(location).toSynerenLivingEntity();
    }

    /**
     * Any failure, including a Location whose world is null or not a CraftWorld, surfaces as an
     * IllegalArgumentException with the cause attached.
     */
    public CustomZombie_1_18 spawnEntity(Location loc) {
        try {
            World mcWorld = ((CraftWorld) loc.getWorld()).getHandle();
            EntityLiving entity = (EntityLiving) ReflectionUtils.getConstructor(CustomZombie_1_18.class, World.class).newInstance(mcWorld);

            // Position, rotation and the far-away despawn setting are applied before
            // addFreshEntity, so they are already set when the entity joins the world.
            entity.a(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
            ((CraftLivingEntity) entity.getBukkitEntity()).setRemoveWhenFarAway(false);

            // CUSTOM is the reason that listeners of CreatureSpawnEvent see for this spawn.
            mcWorld.addFreshEntity(entity, CreatureSpawnEvent.SpawnReason.CUSTOM);

            return (CustomZombie_1_18) entity;
        } catch (Exception e) {
            throw new IllegalArgumentException("Couldn't find mob by class", e);
        }
    }

}
