// Stand-in for the Minecraft server's EntityHuman.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * A human entity.
 */
public abstract class EntityHuman extends EntityLiving {

    protected EntityHuman(World level) {
        super(level);
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.PLAYER;
    }

    /**
     * Abstract here; CraftBukkit's returns its CraftHumanEntity.
     */
    @Override
    public abstract Player getBukkitEntity();
}
