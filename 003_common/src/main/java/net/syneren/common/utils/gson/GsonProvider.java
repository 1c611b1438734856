/*
 * Parses and writes JSON element trees through one shared Gson. Neither method closes the reader
 * or writer it is given.
 */
package net.syneren.common.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;

/**
 * Reads and writes JSON elements.
 */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static JsonElement readElement(Reader reader) {
        // Malformed input throws a Gson JsonParseException subtype instead of returning null.
        return JsonParser.parseReader(reader);
    }

    public static void writeElement(Appendable writer, JsonElement element) {
        GSON.toJson(element, writer);
    }
}
