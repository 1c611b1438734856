package net.syneren.common.utils;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Placeholders, such as {player}, and the values that replace them in a text.
 */
public class PlaceholderBuilder {

    /**
     * Linked so placeholders stay in the order first added. Adding one again replaces its value in
     * place.
     */
    private final Map<String, String> placeholders = Maps.newLinkedHashMap();

    public PlaceholderBuilder add(String placeholder, Object value) {
        // A null value becomes the text "null".
        placeholders.put(placeholder, String.valueOf(value));
        return this;
    }

    public PlaceholderBuilder append(String placeholder, Object value) {
        return add(placeholder, value);
    }

    public Map<String, String> getPlaceholders() {
        return placeholders;
    }
}
