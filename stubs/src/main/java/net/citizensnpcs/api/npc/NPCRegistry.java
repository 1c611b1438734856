// Stand-in for the Citizens plug-in's NPCRegistry: the NPCs it created and has not deregistered.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;

/**
 * The NPCs of the registry.
 */
public class NPCRegistry {

    private final List<NPC> npcs = new ArrayList<>();

    /**
     * A new NPC of the name (colour codes with &), not yet spawned; the stand-in makes player NPCs only.
     */
    public NPC createNPC(EntityType type, String name) {
        NPC npc = new NPC(this, name);
        npcs.add(npc);
        return npc;
    }

    public void deregister(NPC npc) {
        npcs.remove(npc);
    }

    public List<NPC> getNPCs() {
        return new ArrayList<>(npcs);
    }
}
