package net.syneren.common.utils.helper.metadata;

/**
 * A typed key of metadata.
 */
public final class MetadataKey<T> {

    private final String id;
    private final Class<T> type;

    /**
     * Keys have no equals or hashCode, so they match by identity. Two keys made with the same id
     * are different keys, which is why keys are kept in constants such as AIUtils.MOB_AI.
     */
    private MetadataKey(String id, Class<T> type) {
        this.id = id;
        this.type = type;
    }

    public static <T> MetadataKey<T> create(String id, Class<T> type) {
        return new MetadataKey<>(id, type);
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return id;
    }
}
