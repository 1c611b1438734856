// Stand-in for Paper's server-side CraftPlayerProfile: a PlayerProfile over an authlib GameProfile.
package com.destroystokyo.paper.profile;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.Serializable;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * A profile kept in a game profile.
 */
public class CraftPlayerProfile implements PlayerProfile, Serializable {

    private final GameProfile profile;

    public CraftPlayerProfile(GameProfile profile) {
        this.profile = profile;
    }

    @Override
    public UUID getId() {
        return profile.getId();
    }

    @Override
    public Set<ProfileProperty> getProperties() {
        return profile.getProperties().values().stream().map(p -> new ProfileProperty(p.getName(), p.getValue())).collect(Collectors.toSet());
    }

    /**
     * Replaces the properties of that name.
     */
    @Override
    public void setProperty(ProfileProperty property) {
        profile.getProperties().removeAll(property.getName());
        profile.getProperties().put(property.getName(), new Property(property.getName(), property.getValue()));
    }
}
