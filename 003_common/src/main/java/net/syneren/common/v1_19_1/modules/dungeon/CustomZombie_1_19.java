/*
 * A zombie whose idle, hurt, death and step sounds can be replaced through a per-entity
 * CustomSoundMap. Each sound override follows the same rule. If the map holds the SoundType with a
 * non-null entry, that sound plays at a Location built from cC().getWorld() and the three cY()
 * values, and the vanilla sound is skipped. If the key is mapped to null, the sound is simply
 * silenced. If the key is absent, the superclass handles it. Other code fills the map through
 * getSounds().
 */
package net.syneren.common.v1_19_1.modules.dungeon;

import java.util.Locale;

import net.syneren.common.modules.modules.bosses.boss.customentity.sound.CustomSoundMap;
import net.syneren.common.modules.modules.bosses.boss.customentity.sound.SoundType;
import net.syneren.common.modules.modules.dungeons.SynerenEntityType;
import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;
import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.entity.monster.EntityZombie;
import net.minecraft.world.level.World;

import org.bukkit.Location;

public class CustomZombie_1_19 extends EntityZombie implements SynerenEntityType {

    /**
     * Shared by every sound override and handed out by reference from getSounds(), so changes made
     * by callers take effect on the next sound.
     */
    private final CustomSoundMap<CustomZombie_1_19> sounds = new CustomSoundMap<>(CustomZombie_1_19.class);

    public CustomZombie_1_19(World world) {
        super(world);
    }

    @Override
    public void K() {
        // containsKey is checked before get so that a null value means "silence" rather than "use
        // vanilla".
        if (sounds.containsKey(SoundType.IDLE)) {
            if (sounds.get(SoundType.IDLE) != null)
                sounds.get(SoundType.IDLE).playSound(new Location(this.cC().getWorld(), this.cY().a(), this.cY().b(), this.cY().c()));
            return;
        }
        super.K();
    }

    @Override
    public void a(SoundEffect soundeffect, float volume, float pitch) {
        // Sounds are matched by substring on both strings from soundeffect.a(), lowercased with
        // Locale.ROOT so the match ignores case under any default locale. "hurt" is tested first,
        // so a sound whose names contain both words is treated as hurt.
        if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("hurt") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("hurt")) {
            if (sounds.containsKey(SoundType.HURT)) {
                if (sounds.get(SoundType.HURT) != null)
                    sounds.get(SoundType.HURT).playSound(new Location(this.cC().getWorld(), this.cY().a(), this.cY().b(), this.cY().c()));
                return;
            }
        } else if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("death") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("death")) {
            if (sounds.containsKey(SoundType.DEATH)) {
                if (sounds.get(SoundType.DEATH) != null)
                    sounds.get(SoundType.DEATH).playSound(new Location(this.cC().getWorld(), this.cY().a(), this.cY().b(), this.cY().c()));
                return;
            }
        }
        // Reached for every sound that is not hurt or death, and for hurt or death when the map
        // has no key for them.
        super.a(soundeffect, volume, pitch);
    }

    @Override
    protected void ep() {
        // Like the other overrides, a STEP key mapped to null silences the step.
        if (sounds.containsKey(SoundType.STEP)) {
            if (sounds.get(SoundType.STEP) != null)
                sounds.get(SoundType.STEP).playSound(new Location(this.cC().getWorld(), this.cY().a(), this.cY().b(), this.cY().c()));
            return;
        }
        super.ep();
    }

    @Override
    public SynerenLivingEntity toSynerenLivingEntity() {
        return new SynerenLivingEntity(this);
    }

    @Override
    public boolean d_() {
        return super.d_();
    }

    @Override
    public CustomSoundMap<CustomZombie_1_19> getSounds() {
        return sounds;
    }
}
