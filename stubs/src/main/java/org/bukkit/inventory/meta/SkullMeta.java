// Stand-in for the Minecraft server's (Bukkit's) SkullMeta: the meta of a player head.
package org.bukkit.inventory.meta;

/**
 * A head's meta with the name of the player it shows.
 */
public class SkullMeta extends ItemMeta {

    private String owner;

    public boolean hasOwner() {
        return owner != null;
    }

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }
}
