// Stand-in for the Citizens plug-in's API: the NPC registry of the loaded Citizens plug-in (null without it).
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

/**
 * The Citizens API.
 */
public final class CitizensAPI {

    private static NPCRegistry registry;

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return registry;
    }

    public static void setNPCRegistry(NPCRegistry npcRegistry) {
        registry = npcRegistry;
    }
}
