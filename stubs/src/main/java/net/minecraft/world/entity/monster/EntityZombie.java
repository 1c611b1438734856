// Stand-in for the Minecraft server's EntityZombie: a zombie that makes its ambient, hurt, death and step sounds.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;

/**
 * A zombie.
 */
public class EntityZombie extends EntityLiving {

    public EntityZombie(World level) {
        super(level);
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.ZOMBIE;
    }

    /**
     * Makes its ambient sound.
     */
    public void K() {
        a(new SoundEffect(Sound.ENTITY_ZOMBIE_AMBIENT), 1, 1);
    }

    /**
     * Plays the sound where the zombie stands.
     */
    public void a(SoundEffect sound, float volume, float pitch) {
        cA().getWorld().playSound(getLocation(), sound.getSound(), volume, pitch);
    }

    /**
     * Makes its step sound (1.18).
     */
    protected void eh() {
        a(new SoundEffect(Sound.ENTITY_ZOMBIE_STEP), 1, 1);
    }

    /**
     * Makes its step sound (1.18.2).
     */
    protected void ei() {
        eh();
    }

    /**
     * Whether it burns in daylight.
     */
    public boolean d_() {
        return true;
    }
}
