/*
 * Holds two cooldown timestamps, one for normal and one for good keys, and converts them to and
 * from a JSON object with the fields "normal" and "good". Because serialize and deserialize use
 * the same field names, data written by one reads back through the other.
 */
package net.syneren.common.survival.servermodules.keyfinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.annotation.Nonnull;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.utils.gson.GsonSerializable;
import net.syneren.common.utils.gson.JsonBuilder;
import net.syneren.common.utils.time.Time;

@Getter
@Setter
public class KeyfinderData implements GsonSerializable {

    // Timestamps in millis until which the respective key type cannot be found; 0 means no cooldown
    private long normalCooldown, goodCooldown;

    /**
     * Never returns null. A non-object element or a missing field leaves that cooldown at 0, which
     * the canFind methods treat as no cooldown.
     */
    @Nonnull
    public static KeyfinderData deserialize(JsonElement element) {
        KeyfinderData data = new KeyfinderData();
        if(element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if(object.has("normal")) {
                data.setNormalCooldown(object.get("normal").getAsLong());
            }
            if(object.has("good")) {
                data.setGoodCooldown(object.get("good").getAsLong());
            }
        }
        return data;
    }


    public boolean canFindNormal() {
        // True when the cooldown is unset, or once Time.nowMillis() reaches it. For example, a
        // stored 1000 passes at 1000 or later.
        return normalCooldown == 0 || Time.nowMillis() >= normalCooldown;
    }

    public boolean canFindGood() {
        return goodCooldown == 0 || Time.nowMillis() >= goodCooldown;
    }

    @Nonnull
    @Override
    public JsonElement serialize() {
        return JsonBuilder.object()
                .add("normal", normalCooldown)
                .add("good", goodCooldown)
                .build();
    }
}
