// Stand-in for the Minecraft server's own mob objects: the Bukkit face of a server-side living entity.
package org.bukkit.craftbukkit;

import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.EntityLiving;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;

/**
 * A mob, with the player who killed it when it died.
 */
public class CraftMob implements Mob, org.bukkit.craftbukkit.v1_18_R1.entity.CraftLivingEntity,
        org.bukkit.craftbukkit.v1_18_R2.entity.CraftLivingEntity, org.bukkit.craftbukkit.v1_19_R1.entity.CraftLivingEntity,
        org.bukkit.craftbukkit.v1_19_R2.entity.CraftLivingEntity {

    private final EntityLiving handle;
    private final UUID uuid = UUID.randomUUID();
    private Player killer;
    private boolean aware = true;
    private boolean glowing;
    private boolean removeWhenFarAway = true;

    public CraftMob(EntityLiving handle) {
        this.handle = handle;
    }

    @Override
    public EntityLiving getHandle() {
        return handle;
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
        this.removeWhenFarAway = remove;
    }

    public boolean getRemoveWhenFarAway() {
        return removeWhenFarAway;
    }

    @Override
    public EntityType getType() {
        return handle.getEntityType();
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public boolean isAware() {
        return aware;
    }

    @Override
    public void setAware(boolean aware) {
        this.aware = aware;
    }

    @Override
    public boolean isGlowing() {
        return glowing;
    }

    @Override
    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        // Both arguments are ignored and the mob's own block is returned. Bukkit traces the line
        // of sight.
        return getLocation().getBlock();
    }

    @Override
    public Location getLocation() {
        return handle.getBukkitLocation();
    }

    @Override
    public World getWorld() {
        return handle.s.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        // Moves the handle to the coordinates and always reports success, ignoring the location's
        // world. Bukkit can refuse a teleport.
        handle.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return true;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String toString() {
        return getType() + " at " + getLocation();
    }
}
