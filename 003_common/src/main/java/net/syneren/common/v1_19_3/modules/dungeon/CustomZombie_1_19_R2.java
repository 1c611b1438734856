/*
 * A zombie entity whose idle, hurt, death and step sounds can be replaced per SoundType through a
 * CustomSoundMap. Each sound override checks the map first: a present key plays the mapped sound
 * at the entity's current position, or plays nothing when the mapped value is null, and skips the
 * vanilla sound. An absent key falls through to the superclass. Hurt and death are recognised by
 * the text of the incoming sound effect.
 */
package net.syneren.common.v1_19_3.modules.dungeon;

import java.util.Locale;

import net.syneren.common.modules.modules.bosses.boss.customentity.sound.CustomSoundMap;
import net.syneren.common.modules.modules.bosses.boss.customentity.sound.SoundType;
import net.syneren.common.modules.modules.dungeons.SynerenEntityType;
import net.syneren.common.modules.modules.dungeons.SynerenLivingEntity;
import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.entity.monster.EntityZombie;
import net.minecraft.world.level.World;

import org.bukkit.Location;

public class CustomZombie_1_19_R2 extends EntityZombie implements SynerenEntityType {

	/**
	 * Three states per SoundType: absent keeps vanilla behaviour, mapped to a sound replaces it,
	 * mapped to null silences it.
	 */
	private final CustomSoundMap<CustomZombie_1_19_R2> sounds = new CustomSoundMap<>(CustomZombie_1_19_R2.class);

	public CustomZombie_1_19_R2(World world) {
		super(world);
	}

	/**
	 * Builds a new Bukkit Location on each call, from the world of s and the a(), b(), c() values
	 * of dd().
	 */
	private Location getLocation() {
		return new Location(this.s.getWorld(), dd().a(), dd().b(), dd().c());
	}

	@Override
	public void L() {
		if (sounds.containsKey(SoundType.IDLE)) {
			if (sounds.get(SoundType.IDLE) != null) {
				sounds.get(SoundType.IDLE).playSound(getLocation());
			}
			return;
		}
		super.L();
	}

	@Override
	public void a(SoundEffect soundeffect, float volume, float pitch) {
		// Both strings from soundeffect.a() are lower-cased with Locale.ROOT, so matching ignores
		// case and the server locale. A name containing both "hurt" and "death" is treated as
		// hurt, because that branch is tested first.
		if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("hurt") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("hurt")) {
			if (sounds.containsKey(SoundType.HURT)) {
				if (sounds.get(SoundType.HURT) != null) {
					sounds.get(SoundType.HURT).playSound(getLocation());
				}
				return;
			}
		} else if (soundeffect.a().a().toLowerCase(Locale.ROOT).contains("death") || soundeffect.a().b().toLowerCase(Locale.ROOT).contains("death")) {
			if (sounds.containsKey(SoundType.DEATH)) {
				if (sounds.get(SoundType.DEATH) != null) {
					sounds.get(SoundType.DEATH).playSound(getLocation());
				}
				return;
			}
		}
		// Reached for any sound that is neither hurt nor death, and for a hurt or death sound
		// whose type has no key in the map.
		super.a(soundeffect, volume, pitch);
	}

	@Override
	protected void ev() {
		// Like the other sound overrides, a STEP key mapped to null silences the step.
		if (sounds.containsKey(SoundType.STEP)) {
			if (sounds.get(SoundType.STEP) != null) {
				sounds.get(SoundType.STEP).playSound(getLocation());
			}
			return;
		}
		super.ev();
	}

	@Override
	public SynerenLivingEntity toSynerenLivingEntity() {
		return new SynerenLivingEntity(this);
	}

	@Override
	public boolean e_() {
		return super.e_();
	}

	@Override
	public CustomSoundMap<CustomZombie_1_19_R2> getSounds() {
		return sounds;
	}
}
