// Stand-in for the Minecraft server's DataWatcher: an entity's synchronised data.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity's data by name.
 */
public class DataWatcher {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    /**
     * The values as data items (1.19.3).
     */
    public List<b<?>> b() {
        List<b<?>> items = new ArrayList<>();
        values.forEach((key, value) -> items.add(new b<>(key, value)));
        return items;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    /**
     * One data item.
     */
    public static final class b<T> {

        private final String key;
        private final T value;

        public b(String key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
