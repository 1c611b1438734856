// Stand-in for the Minecraft server's EntityLiving: a living entity that drops its loot when it dies.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.World;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.CraftMob;
import org.bukkit.entity.EntityType;

/**
 * A living entity of a type.
 */
public abstract class EntityLiving extends Entity {

    protected EntityLiving(World level) {
        super(level);
    }

    public abstract EntityType getEntityType();

    @Override
    protected org.bukkit.entity.Entity createBukkitEntity() {
        return new CraftMob(this);
    }

    /**
     * Drops the loot of the entity's loot table, logged as dropped where it stands.
     */
    protected void a(DamageSource source, boolean allowDrops) {
        // Only logs; the server spawns the loot items into the world.
        Bukkit.getLogger().info(getEntityType() + " drops its loot at " + getBukkitLocation()
                + (source.getPlayer() == null ? "" : ", killed by " + ((org.bukkit.entity.Player) source.getPlayer().getBukkitEntity()).getName()));
    }

    /**
     * Drops the extra loot that a looting level adds.
     */
    protected void a(DamageSource source, int looting, boolean allowDrops) {
        if (looting > 0) {
            Bukkit.getLogger().info(getEntityType() + " drops extra loot for looting " + looting);
        }
    }
}
