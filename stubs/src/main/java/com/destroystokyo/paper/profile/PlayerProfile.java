// Stand-in for Paper's PlayerProfile.
package com.destroystokyo.paper.profile;

import java.util.Set;
import java.util.UUID;

/**
 * A player's profile as a head item shows it.
 */
public interface PlayerProfile {

    UUID getId();

    Set<ProfileProperty> getProperties();

    void setProperty(ProfileProperty property);
}
