// Stand-in for the Minecraft server's (Bukkit's) Player.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

/**
 * A connected player.
 */
public interface Player extends Entity, CommandSender {

    boolean hasPlayedBefore();

    Spigot spigot();

    /**
     * The chat components a player can be sent.
     */
    interface Spigot {

        void sendMessage(BaseComponent... components);
    }
}
