/*
 * Bundles a Bukkit sound with its volume and pitch so that it can be played again at any location.
 */
package net.syneren.common.modules.modules.bosses.boss.customentity.sound;

import org.bukkit.Location;
import org.bukkit.Sound;

/**
 * A sound with its volume and pitch.
 */
public class CustomSound {

    private final Sound sound;
    private final float volume;
    private final float pitch;

    public CustomSound(Sound sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    public void playSound(Location location) {
        // The world is taken from the location, so the location must have one.
        location.getWorld().playSound(location, sound, volume, pitch);
    }
}
