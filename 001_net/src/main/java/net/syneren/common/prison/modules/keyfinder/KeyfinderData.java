/*
 * Stores the time a member's key-finding cooldown ends, compared against Time.nowMillis. It
 * serializes to JSON as {"cooldown": value} and reads back from the same shape. Missing data gives
 * 0, which is never later than now.
 */
package net.syneren.common.prison.modules.keyfinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.utils.gson.JsonBuilder;
import net.syneren.common.utils.time.Time;

/**
 * When a member's key finding is free again: the end of its cooldown, 0 for none.
 */
@Getter
@Setter
public class KeyfinderData {

    private long cooldown;

    /**
     * The check passes from the stored time onward, including the exact moment it is reached.
     */
    public boolean canFind() {
        return Time.nowMillis() >= cooldown;
    }

    public static KeyfinderData deserialize(JsonElement element) {
        KeyfinderData data = new KeyfinderData();
        // Input that is not an object, or that has no "cooldown" key, leaves the cooldown at 0.
        if (element.isJsonObject() && element.getAsJsonObject().has("cooldown")) {
            // A non-numeric value here makes getAsLong throw.
            data.setCooldown(element.getAsJsonObject().get("cooldown").getAsLong());
        }
        return data;
    }

    public JsonObject serialize() {
        // Writes the single field under the key that deserialize reads.
        return JsonBuilder.object().add("cooldown", cooldown).build();
    }
}
