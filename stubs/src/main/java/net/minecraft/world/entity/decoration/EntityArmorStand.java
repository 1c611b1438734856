// Stand-in for the Minecraft server's EntityArmorStand.
package net.minecraft.world.entity.decoration;

import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.craftbukkit.CraftArmorStand;
import org.bukkit.entity.EntityType;

/**
 * An armor stand; its data holds what its Bukkit face sets.
 */
public class EntityArmorStand extends EntityLiving {

    private final DataWatcher data = new DataWatcher();

    public EntityArmorStand(World level, double x, double y, double z) {
        super(level);
        a(x, y, z, 0, 0);
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.ARMOR_STAND;
    }

    @Override
    protected org.bukkit.entity.Entity createBukkitEntity() {
        return new CraftArmorStand(this);
    }

    /**
     * The data (1.18.2).
     */
    public DataWatcher ai() {
        return data;
    }

    /**
     * The data (1.19.3).
     */
    public DataWatcher al() {
        return data;
    }
}
