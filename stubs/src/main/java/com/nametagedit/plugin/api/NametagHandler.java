// Stand-in for the NametagEdit plug-in's handler: applying a tag is logged.
package com.nametagedit.plugin.api;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Applies name tags.
 */
public class NametagHandler {

    public void applyTagToPlayer(Player player, boolean loggedIn) {
        // Only logs; NametagEdit itself sets the player's tag.
        Bukkit.getLogger().info("NametagEdit applied the tag of " + player.getName());
    }
}
