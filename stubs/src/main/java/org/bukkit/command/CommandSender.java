// Stand-in for the Minecraft server's (Bukkit's) CommandSender: whoever runs a command.
package org.bukkit.command;

/**
 * A console or a player that runs commands and is sent messages.
 */
public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String permission);

    boolean isOp();
}
