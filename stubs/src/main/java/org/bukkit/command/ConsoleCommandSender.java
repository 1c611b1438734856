// Stand-in for the Minecraft server's (Bukkit's) ConsoleCommandSender.
package org.bukkit.command;

/**
 * The server console as a command sender.
 */
public interface ConsoleCommandSender extends CommandSender {
}
