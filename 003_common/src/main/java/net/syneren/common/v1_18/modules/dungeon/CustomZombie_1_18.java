/*
 * Lets a per-instance sound map replace this zombie's sounds. The three sound overrides K, a and
 * eh each look up one SoundType in the map. A key with a non-null value plays that custom sound at
 * a Location built from the entity's world and cV() values, a key mapped to null returns silently,
 * and a missing key falls back to the superclass. The map starts empty and is reached by other
 * code through getSounds.
 */
package net.syneren.common.v1_18.modules.dungeon;

import java.util.Locale;

import net.syneren.common.modules.modules.bosses.boss.customentity.sound.CustomSoundMap;
import net.syneren.common.modules.modules.bosses.boss.customentity.sound.SoundType;
import net.syneren.common.modules.modules.dungeons.SynerenEntityType;
import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;
import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.entity.monster.EntityZombie;
import net.minecraft.world.level.World;

import org.bukkit.Location;

public class CustomZombie_1_18 extends EntityZombie implements SynerenEntityType {

    /**
     * Each entity has its own map. While it is empty, every hook below leaves the sound to the
     * superclass.
     */
    private final CustomSoundMap<CustomZombie_1_18> sounds = new CustomSoundMap<>(CustomZombie_1_18.class);

    public CustomZombie_1_18(World world) {
        super(world);
    }

    @Override
    public void K() {
        // Calling containsKey before get tells a missing key, which falls through to super.K(),
        // apart from a key mapped to null, which returns with no sound.
        if (this.sounds.containsKey(SoundType.IDLE)) {
            if (this.sounds.get(SoundType.IDLE) != null)
                this.sounds.get(SoundType.IDLE).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));

            return;
        }
        super.K();
    }

    @Override
    public void a(SoundEffect soundeffect, float volume, float pitch) {
        // A sound counts as hurt or death when either string reached through soundeffect.a()
        // contains the word in lower case. Locale.ROOT keeps the check independent of the server
        // locale. Hurt is tested first, so a sound matching both words is treated as hurt.
        if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("hurt") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("hurt")) {
            if (this.sounds.containsKey(SoundType.HURT)) {
                if (this.sounds.get(SoundType.HURT) != null)
                    this.sounds.get(SoundType.HURT).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));

                return;
            }
        } else if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("death") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("death")) {
            if (this.sounds.containsKey(SoundType.DEATH)) {
                if (this.sounds.get(SoundType.DEATH) != null)
                    this.sounds.get(SoundType.DEATH).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));

                return;
            }
        }
        // Reached for any sound matching neither word, and for a hurt or death sound whose type
        // has no key in the map; volume and pitch pass through unchanged.
        super.a(soundeffect, volume, pitch);
    }

    @Override
    protected void eh() {
        // Like the other sounds, a STEP key mapped to null silences the step.
        if (sounds.containsKey(SoundType.STEP)) {
            if (this.sounds.get(SoundType.STEP) != null)
                this.sounds.get(SoundType.STEP).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));
            return;
        }
        super.eh();
    }

    @Override
    public SynerenLivingEntity toSynerenLivingEntity() {
        // A new wrapper is built on each call rather than kept.
        return new SynerenLivingEntity(this);
    }

    @Override
    public boolean d_() {
        return super.d_();
    }

    @Override
    public CustomSoundMap<CustomZombie_1_18> getSounds() {
        return sounds;
    }
}
