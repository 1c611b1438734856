package net.syneren.common.utils.mob;

import net.syneren.common.utils.helper.metadata.MetadataKey;

/**
 * Mob AI switches.
 */
public final class AIUtils {

    /**
     * Whether the mob's AI runs; a mob without it stands still.
     */
    public static final MetadataKey<Boolean> MOB_AI = MetadataKey.create("mob-ai", Boolean.class);

    private AIUtils() {
    }
}
