/*
 * Dispatches a module's command to a subcommand chosen by its first argument, matched without
 * regard to case, and passes on the remaining arguments. Players and other senders take the same
 * path, and a missing or unknown subcommand gets a usage line instead.
 */
package net.syneren.common.modules.core;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import net.syneren.common.commands.SubCommand;
import net.syneren.common.commands.core.Command;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.Sender;

/**
 * A module's command, made of subcommands: "/<name> <subcommand> [args]".
 */
public class ModuleCommand<T extends Member> extends Command<T> {

    private final Module module;
    private final Map<String, SubCommand<T>> subCommands = Maps.newLinkedHashMap();

    public ModuleCommand(String name, Module module) {
        super(name);
        this.module = module;
    }

    public void registerCommand(SubCommand<T> subCommand) {
        // Keys are lower-cased with the root locale, so lookup ignores case the same way under any
        // server locale; a second subcommand of the same name replaces the first.
        subCommands.put(subCommand.getName().toLowerCase(Locale.ROOT), subCommand);
    }

    /**
     * Adds "reload", which re-reads the module's config file and settings.
     */
    public void registerReloadCommand() {
        registerCommand(new SubCommand<T>("reload", this) {
            @Override
            public void onCommand(Sender sender, String label, String[] args) {
                module.reloadConfig();
                sender.msg("&a" + module.getName() + " reloaded.");
            }
        });
    }

    @Override
    public void onPlayerCommand(T member, String label, String[] args) {
        onCommand(member, label, args);
    }

    @Override
    public void onCommand(Sender sender, String label, String[] args) {
        SubCommand<T> subCommand = args.length == 0 ? null : subCommands.get(args[0].toLowerCase(Locale.ROOT));
        if (subCommand == null) {
            // Names are listed in registration order, joined by "|".
            sender.msg("&cUsage: /" + label + " <" + String.join("|", subCommands.keySet()) + ">");
            return;
        }
        // The subcommand name is dropped: "/pets reload now" passes ["now"], and "/pets reload"
        // passes an empty array.
        subCommand.onCommand(sender, label, Arrays.copyOfRange(args, 1, args.length));
    }
}
