// Stand-in for the Minecraft server's (Bukkit's) Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * A connected player.
 */
public interface Player extends Entity, CommandSender {

    boolean hasPlayedBefore();
}
