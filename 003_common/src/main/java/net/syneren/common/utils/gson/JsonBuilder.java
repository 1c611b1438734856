/*
 * Static entry points to builders that collect JSON values through chained calls. Each builder
 * mutates one JSON value and returns itself from every add.
 */
package net.syneren.common.utils.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds JSON values by chained calls.
 */
public final class JsonBuilder {

    private JsonBuilder() {
    }

    public static JsonObjectBuilder object() {
        return new JsonObjectBuilder();
    }

    public static JsonArrayBuilder array() {
        return new JsonArrayBuilder();
    }

    /**
     * Builds a JSON array.
     */
    public static final class JsonArrayBuilder {

        private final JsonArray array = new JsonArray();

        public JsonArrayBuilder add(JsonElement element) {
            array.add(element);
            return this;
        }

        public JsonArray build() {
            // Returns the same array the builder keeps, so any add after build changes the value
            // already returned.
            return array;
        }
    }

    /**
     * Builds a JSON object.
     */
    public static final class JsonObjectBuilder {

        private final JsonObject object = new JsonObject();

        public JsonObjectBuilder add(String property, String value) {
            // A null value is stored as JSON null. Adding the same property again replaces the
            // earlier value.
            object.addProperty(property, value);
            return this;
        }

        public JsonObjectBuilder add(String property, Number value) {
            object.addProperty(property, value);
            return this;
        }

        public JsonObjectBuilder add(String property, JsonElement value) {
            object.add(property, value);
            return this;
        }

        public JsonObject build() {
            // Returns the same object the builder keeps, so any add after build changes the value
            // already returned.
            return object;
        }
    }
}
