// Stand-in for Mojang's authlib Property: a named value of a game profile, such as its textures.
package com.mojang.authlib.properties;

import java.io.Serializable;

/**
 * A profile property.
 */
public class Property implements Serializable {

    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
