package net.syneren.common.modules.modules.bosses.boss.customentity.sound;

/**
 * The sounds a mob makes.
 */
public enum SoundType {
    /**
     * These are the keys of a CustomSoundMap, one for each kind of mob noise.
     */
    IDLE, HURT, DEATH, STEP
}
