package net.syneren.common.commands.core;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.Sender;
import net.syneren.common.utils.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A server command: a player runs it as its member, the console as a plain sender.
 */
public abstract class Command<T extends Member> extends org.bukkit.command.Command {

    protected Command(String name) {
        super(name);
    }

    public void addAliases(String... aliases) {
        // The existing aliases are copied into a new list and kept; the new ones are appended.
        List<String> all = Lists.newArrayList(getAliases());
        all.addAll(Arrays.asList(aliases));
        setAliases(all);
    }

    /**
     * Does nothing unless overridden, so a command that only overrides onCommand ignores players.
     */
    public void onPlayerCommand(T member, String label, String[] args) {
    }

    /**
     * Runs the command for a sender that is not a player; by default it is refused.
     */
    public void onCommand(Sender sender, String label, String[] args) {
        sender.msg("&cOnly players can use this command.");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) {
            Member member = Members.getMember((Player) sender, Member.class);
            // Null while the load is still running or after it failed; the player is told instead
            // of running the command.
            if (member == null) {
                sender.sendMessage(Util.color("&cYour data is not loaded yet."));
            } else {
                // The cast is unchecked: T must be the member class the plug-in's factory makes,
                // or a ClassCastException is thrown where T is used.
                onPlayerCommand((T) member, label, args);
            }
        } else {
            // Console messages get their colour codes translated too.
            onCommand(message -> sender.sendMessage(Util.color(message)), label, args);
        }
        // Always true, so the server never prints the command's usage message.
        return true;
    }
}
