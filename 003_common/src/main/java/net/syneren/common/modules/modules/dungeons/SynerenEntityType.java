package net.syneren.common.modules.modules.dungeons;

import net.syneren.common.modules.modules.bosses.boss.customentity.sound.CustomSoundMap;

/**
 * A custom server-side mob with its own sounds.
 */
public interface SynerenEntityType {

    /**
     * This wraps the type as a spawned mob.
     */
    SynerenLivingEntity toSynerenLivingEntity();

    CustomSoundMap<?> getSounds();
}
