package net.syneren.common.utils.helper.metadata;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

/**
 * Values by metadata key.
 */
public class MetadataMap {

    private final Map<MetadataKey<?>, Object> values = Maps.newHashMap();

    public <T> void put(MetadataKey<T> key, T value) {
        // Replaces any earlier value. A stored null reads back as absent.
        values.put(key, value);
    }

    public <T> Optional<T> get(MetadataKey<T> key) {
        return Optional.ofNullable(values.get(key)).map(key.getType()::cast);
    }

    public <T> T getOrDefault(MetadataKey<T> key, T def) {
        Object value = values.get(key);
        // def is given both when the key is missing and when null was stored.
        return value == null ? def : key.getType().cast(value);
    }
}
