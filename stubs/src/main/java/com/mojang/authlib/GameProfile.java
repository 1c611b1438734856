// Stand-in for Mojang's authlib GameProfile: a player's id, name and properties.
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.io.Serializable;
import java.util.UUID;

/**
 * A player's profile.
 */
public class GameProfile implements Serializable {

    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
