package net.syneren.common.modules.modules.bosses.boss.customentity.sound;

import java.util.HashMap;

/**
 * The sounds that replace a mob's own; a type mapped to null makes the mob silent there.
 */
public class CustomSoundMap<T> extends HashMap<SoundType, CustomSound> {

    /**
     * The entity class is kept so the type T is still known at run time despite erasure.
     */
    private final Class<T> entityClass;

    public CustomSoundMap(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }
}
