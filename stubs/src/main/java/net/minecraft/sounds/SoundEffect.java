// Stand-in for the Minecraft server's SoundEffect: a sound by its id.
package net.minecraft.sounds;

import net.minecraft.resources.MinecraftKey;

import org.bukkit.Sound;

/**
 * A sound.
 */
public class SoundEffect {

    private final MinecraftKey key;
    private final Sound sound;

    /**
     * The sound with the id minecraft:&lt;its name in lower case, '_' as '.'&gt;, such as entity.zombie.hurt.
     */
    public SoundEffect(Sound sound) {
        this.sound = sound;
        this.key = new MinecraftKey("minecraft", sound.name().toLowerCase().replace('_', '.'));
    }

    /**
     * The id.
     */
    public MinecraftKey a() {
        return key;
    }

    public Sound getSound() {
        return sound;
    }
}
