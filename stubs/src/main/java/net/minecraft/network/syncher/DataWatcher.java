// Stand-in for the Minecraft server's DataWatcher: an entity's synchronised data.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An entity's data by name.
 */
public class DataWatcher {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
