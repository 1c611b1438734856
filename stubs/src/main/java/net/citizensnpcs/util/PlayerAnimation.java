// Stand-in for the Citizens plug-in's PlayerAnimation: an animation of a player NPC, counted on its entity.
package net.citizensnpcs.util;

import net.citizensnpcs.api.npc.NPCEntity;

import org.bukkit.entity.Player;

/**
 * An animation of a player.
 */
public enum PlayerAnimation {
    /**
     * Citizens has more animations.
     */
    ARM_SWING;

    public void play(Player player) {
        if (player instanceof NPCEntity) {
            ((NPCEntity) player).swing();
        }
    }
}
