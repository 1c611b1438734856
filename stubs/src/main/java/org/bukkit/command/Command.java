// Stand-in for the Minecraft server's (Bukkit's) Command: a named command with aliases.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * A command that the server runs by its name or one of its aliases.
 */
public abstract class Command {

    private final String name;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
