// Stand-in for the player entity of a Citizens NPC: a player that is not online, whose skin can be set and whose arm
// swings are counted.
package net.citizensnpcs.api.npc;

import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.CraftPlayer;

/**
 * The entity of a player NPC.
 */
public class NPCEntity extends CraftPlayer implements SkinnableEntity {

    private Location location;
    private String skin = "none";
    private int swings;

    NPCEntity(Server server, String name, Location location) {
        super(server, name, location, true);
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    @Override
    public void setSkinName(String name, boolean forceUpdate) {
        skin = name;
    }

    /**
     * Signature and texture are ignored; Citizens shows the skin they give.
     */
    @Override
    public void setSkinPersistent(String uuid, String signature, String texture) {
        skin = uuid;
    }

    public String getSkin() {
        return skin;
    }

    public void swing() {
        swings++;
    }

    public int getSwings() {
        return swings;
    }
}
