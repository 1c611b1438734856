// Stand-in for the Minecraft server's (Bukkit's) CommandMap: commands by name and alias.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registers commands under their names and aliases and runs command lines.
 */
public class CommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT) + ":";
        // Aliases here overwrite any command already under them; Bukkit keeps the earlier one.
        for (String label : command.getAliases()) {
            commands.put(label.toLowerCase(Locale.ROOT), command);
            commands.put(prefix + label.toLowerCase(Locale.ROOT), command);
        }
        commands.put(prefix + command.getName().toLowerCase(Locale.ROOT), command);
        return commands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command) == null;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Runs a command line without its leading slash; false when no command has its first word.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }
}
