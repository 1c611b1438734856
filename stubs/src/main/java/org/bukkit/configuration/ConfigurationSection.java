// Stand-in for the Minecraft server's (Bukkit's) ConfigurationSection: nested values by dotted path, with defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration; a value that is not set here falls back to the root's defaults.
 */
public class ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;

    protected ConfigurationSection() {
        this.root = this;
        this.fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    /**
     * The section that holds the defaults of the root, or null.
     */
    protected ConfigurationSection getDefaultSection() {
        return null;
    }

    public String getCurrentPath() {
        return fullPath;
    }

    public String getName() {
        return fullPath.substring(fullPath.lastIndexOf('.') + 1);
    }

    private Object getOwn(String path) {
        ConfigurationSection section = this;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof ConfigurationSection)) {
                return null;
            }
            section = (ConfigurationSection) next;
        }
        return section.map.get(parts[parts.length - 1]);
    }

    public Object get(String path) {
        Object value = getOwn(path);
        ConfigurationSection defaults = root.getDefaultSection();
        if (value == null && defaults != null) {
            return defaults.getOwn(fullPath.isEmpty() ? path : fullPath + "." + path);
        }
        return value;
    }

    /**
     * Even with an explicit fallback, this looks in the root's defaults first, and so do the typed
     * getters that take one. Bukkit's get(path, def) skips the defaults and returns def.
     */
    public Object get(String path, Object def) {
        Object value = get(path);
        return value == null ? def : value;
    }

    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                next = section.createChild(parts[i]);
            }
            section = (ConfigurationSection) next;
        }
        String key = parts[parts.length - 1];
        if (value == null) {
            section.map.remove(key);
        } else if (value instanceof Map) {
            ConfigurationSection child = section.createChild(key);
            ((Map<?, ?>) value).forEach((k, v) -> child.set(String.valueOf(k), v));
        } else {
            section.map.put(key, value);
        }
    }

    private ConfigurationSection createChild(String key) {
        ConfigurationSection child = new ConfigurationSection(root, fullPath.isEmpty() ? key : fullPath + "." + key);
        map.put(key, child);
        return child;
    }

    public ConfigurationSection createSection(String path) {
        set(path, new LinkedHashMap<>());
        return getConfigurationSection(path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return getOwn(path) != null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection) {
                ((ConfigurationSection) value).getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        getKeys(deep).forEach(key -> values.put(key, getOwn(key)));
        return values;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public void addDefault(String path, Object value) {
        if (root == this) {
            set(path, value);
            return;
        }
        root.addDefault(fullPath.isEmpty() ? path : fullPath + "." + path, value);
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : String.valueOf(value);
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String path) {
        return getLong(path, 0);
    }

    public long getLong(String path, long def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    /**
     * Every element becomes its String.valueOf here, so null becomes "null". Bukkit's
     * getStringList keeps only strings and primitive wrappers and skips the rest.
     */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            list.forEach(value -> result.add(String.valueOf(value)));
        }
        return result;
    }

    /**
     * Each element is cast to Number, so a string element throws ClassCastException here. Bukkit's
     * getIntegerList parses numeric strings and characters and skips what it cannot convert.
     */
    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            list.forEach(value -> result.add(((Number) value).intValue()));
        }
        return result;
    }

    /**
     * Copies every value of the given section that this one does not hold yet.
     */
    protected void copyMissing(ConfigurationSection from) {
        from.getKeys(true).forEach(key -> {
            Object value = from.getOwn(key);
            if (!(value instanceof ConfigurationSection) && getOwn(key) == null) {
                set(key, value);
            }
        });
    }

    /**
     * Plain nested maps of this section, for writing.
     */
    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
        return result;
    }
}
