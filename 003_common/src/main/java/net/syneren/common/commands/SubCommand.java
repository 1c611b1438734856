/*
 * A named part of a module command; each subclass decides what running it with a sender, label and
 * arguments does, and getName gives the name it was made with.
 */
package net.syneren.common.commands;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.Sender;
import net.syneren.common.modules.core.ModuleCommand;

/**
 * One subcommand of a module command.
 */
public abstract class SubCommand<T extends Member> {

    private final String name;

    public SubCommand(String name, ModuleCommand<T> parent) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void onCommand(Sender sender, String label, String[] args);
}
