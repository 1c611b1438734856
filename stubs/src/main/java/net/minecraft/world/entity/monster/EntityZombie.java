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
     * Makes its ambient sound (up to 1.19.1).
     */
    public void K() {
        a(new SoundEffect(Sound.ENTITY_ZOMBIE_AMBIENT), 1, 1);
    }

    /**
     * Makes its ambient sound (1.19.3).
     */
    public void L() {
        K();
    }

    /**
     * Plays the sound where the zombie stands.
     */
    public void a(SoundEffect sound, float volume, float pitch) {
        s.getWorld().playSound(getBukkitLocation(), sound.getSound(), volume, pitch);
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
     * Makes its step sound (1.19.1).
     */
    protected void ep() {
        eh();
    }

    /**
     * Makes its step sound (1.19.3).
     */
    protected void ev() {
        eh();
    }

    /**
     * Whether it burns in daylight (up to 1.19.1).
     */
    public boolean d_() {
        return true;
    }

    /**
     * Whether it burns in daylight (1.19.3).
     */
    public boolean e_() {
        return d_();
    }
}
