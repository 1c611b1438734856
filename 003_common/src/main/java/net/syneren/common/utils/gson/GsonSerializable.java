package net.syneren.common.utils.gson;

import com.google.gson.JsonElement;

import javax.annotation.Nonnull;

/**
 * An object that writes itself as JSON.
 */
public interface GsonSerializable {

    /**
     * Must not return null; an empty value is written as JsonNull.
     */
    @Nonnull
    JsonElement serialize();
}
