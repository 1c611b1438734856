// Stand-in for the Citizens plug-in's SkinnableEntity: an NPC entity whose skin can be set.
package net.citizensnpcs.npc.skin;

/**
 * An entity with a player skin.
 */
public interface SkinnableEntity {

    void setSkinName(String name, boolean forceUpdate);

    void setSkinPersistent(String uuid, String signature, String texture);
}
