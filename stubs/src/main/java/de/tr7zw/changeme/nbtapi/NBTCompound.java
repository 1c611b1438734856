// Stand-in for the NBT-API's NBTCompound: typed values of an item's custom tag, kept in the item's meta.
package de.tr7zw.changeme.nbtapi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A compound of the tag; each change is written through at once.
 */
public class NBTCompound {

    private final Map<String, Object> values;
    private final Runnable writeBack;

    protected NBTCompound(Map<String, Object> values, Runnable writeBack) {
        this.values = values;
        this.writeBack = writeBack;
    }

    private void put(String key, Object value) {
        values.put(key, value);
        writeBack.run();
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void setByte(String key, Byte value) {
        put(key, value);
    }

    public void setShort(String key, Short value) {
        put(key, value);
    }

    public void setInteger(String key, Integer value) {
        put(key, value);
    }

    public Integer getInteger(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setLong(String key, Long value) {
        put(key, value);
    }

    public Long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public void setFloat(String key, Float value) {
        put(key, value);
    }

    public void setDouble(String key, Double value) {
        put(key, value);
    }

    public void setObject(String key, Object value) {
        // Stores String.valueOf(value), the object's toString, here, whereas the NBT-API
        // serializes the object to JSON with Gson and reads it back with getObject.
        put(key, String.valueOf(value));
    }

    public void removeKey(String key) {
        values.remove(key);
        writeBack.run();
    }

    /**
     * The compound of that key, made when it is missing.
     */
    @SuppressWarnings("unchecked")
    public NBTCompound addCompound(String key) {
        Object child = values.get(key);
        if (!(child instanceof Map)) {
            child = new LinkedHashMap<String, Object>();
            put(key, child);
        }
        return new NBTCompound((Map<String, Object>) child, writeBack);
    }

    public NBTCompound getCompound(String key) {
        return values.get(key) instanceof Map ? addCompound(key) : null;
    }
}
