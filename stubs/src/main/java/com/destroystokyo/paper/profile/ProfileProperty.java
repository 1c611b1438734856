// Stand-in for Paper's ProfileProperty.
package com.destroystokyo.paper.profile;

import java.io.Serializable;

/**
 * A named value of a player profile.
 */
public class ProfileProperty implements Serializable {

    private final String name;
    private final String value;

    public ProfileProperty(String name, String value) {
        // No null checks here; Paper rejects a null name or value.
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
