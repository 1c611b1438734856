// Stand-in for the Minecraft server's (Bukkit's) SkullMeta: the meta of a player head.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.profile.PlayerProfile;

/**
 * A head's meta with the name of the player it shows.
 */
public class SkullMeta extends ItemMeta {

    private String owner;
    private PlayerProfile profile;

    public boolean hasOwner() {
        return owner != null;
    }

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        // Bukkit returns false for names over 16 characters.
        this.owner = owner;
        return true;
    }

    public PlayerProfile getPlayerProfile() {
        return profile;
    }

    /**
     * Paper's form: the head shows the profile's player and textures.
     */
    public void setPlayerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }
}
