/*
 * Gives a zombie entity sound overrides for each instance: idle, step, hurt and death sounds are
 * looked up in a CustomSoundMap keyed by SoundType. A mapped sound is played at a Bukkit Location
 * built from cA()'s world and the three values of cV(). When a type has no key in the map, each
 * override defers to the superclass method, so an empty map leaves the entity's own sounds in
 * place. DungeonSpawner_1_18 builds these entities through their World constructor and wraps them
 * as SynerenLivingEntity.
 */
package net.syneren.common.v1_18_2.modules.dungeon;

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
     * Held per instance, so overriding a sound on one zombie leaves every other zombie unchanged.
     */
    private final CustomSoundMap<CustomZombie_1_18> sounds = new CustomSoundMap<>(CustomZombie_1_18.class);

    public CustomZombie_1_18(World world) {
        super(world);
    }

    @Override
    public void K() {
        // Only the presence of the key decides whether super.K() runs; the mapped value decides
        // only whether anything is played.
        if (getSounds().containsKey(SoundType.IDLE)) {
            if (getSounds().get(SoundType.IDLE) != null) {
                getSounds().get(SoundType.IDLE).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));
            }
        } else {
            super.K();
        }
    }

    @Override
    protected void ei() {
        // Like idle, hurt and death, a STEP key mapped to null silences the step.
        if (getSounds().containsKey(SoundType.STEP)) {
            if (getSounds().get(SoundType.STEP) != null)
                getSounds().get(SoundType.STEP).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));
        } else {
            super.ei();
        }
    }

    @Override
    public void a(SoundEffect soundeffect, float volume, float pitch) {
        // Matches on either of the two strings from soundeffect.a(), lowercased with Locale.ROOT
        // so the check doesn't vary with the server's default locale; "ENTITY_ZOMBIE_HURT" becomes
        // "entity_zombie_hurt" and matches. Hurt is tested first, so a name holding both words is
        // handled as hurt.
        if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("hurt") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("hurt")) {
            if (getSounds().containsKey(SoundType.HURT)) {
                if (getSounds().get(SoundType.HURT) != null) {
                    getSounds().get(SoundType.HURT).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));
                }
                // Returning here skips super.a, so the default sound is replaced; with no HURT
                // key, control falls through to the super call below instead.
                return;
            }
        } else if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("death") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("death")) {
            if (getSounds().containsKey(SoundType.DEATH)) {
                if (getSounds().get(SoundType.DEATH) != null) {
                    getSounds().get(SoundType.DEATH).playSound(new Location(this.cA().getWorld(), this.cV().a(), this.cV().b(), this.cV().c()));
                }
                return;
            }
        }
        // Reached for every other sound, and for hurt or death sounds whose type has no key in the
        // map.
        super.a(soundeffect, volume, pitch);
    }

    @Override
    public SynerenLivingEntity toSynerenLivingEntity() {
        return new SynerenLivingEntity(this);
    }

    @Override
    public boolean d_() {
        // Returns the superclass result unchanged.
        return super.d_();
    }

    @Override
    public CustomSoundMap<CustomZombie_1_18> getSounds() {
        return sounds;
    }

}
