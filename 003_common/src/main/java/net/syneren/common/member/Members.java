package net.syneren.common.member;

import org.bukkit.entity.Entity;

/**
 * Finds the member of a player.
 */
public final class Members {

    private Members() {
    }

    /**
     * The member of that entity as the given type; null for null, for an entity that is no member and for another type.
     */
    public static <T> T getMember(Entity entity, Class<T> type) {
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}
