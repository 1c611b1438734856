package net.syneren.common.utils.helper.metadata;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.entity.Entity;

/**
 * Metadata kept for entities while the plug-in runs.
 */
public final class Metadata {

    /**
     * A plain HashMap, so use it from one thread. Nothing here removes an entry, so metadata stays
     * for the UUID after the entity is gone.
     */
    private static final Map<UUID, MetadataMap> ENTITIES = Maps.newHashMap();

    private Metadata() {
    }

    /**
     * Only looks the entity up and never creates its map.
     */
    public static Optional<MetadataMap> getForEntity(Entity entity) {
        return Optional.ofNullable(ENTITIES.get(entity.getUniqueId()));
    }

    /**
     * The entity's metadata, made when it has none.
     */
    public static MetadataMap provideForEntity(Entity entity) {
        // Every call for the same entity returns the same map.
        return ENTITIES.computeIfAbsent(entity.getUniqueId(), uuid -> new MetadataMap());
    }
}
