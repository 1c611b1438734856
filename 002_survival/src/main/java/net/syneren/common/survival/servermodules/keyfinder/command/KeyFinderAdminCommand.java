/*
 * Registers the admin command "adminkeyfinder" with four aliases and the shared reload subcommand
 * for the keyfinder module passed in.
 */
package net.syneren.common.survival.servermodules.keyfinder.command;

import java.util.Arrays;

import net.syneren.common.modules.core.ModuleCommand;
import net.syneren.common.survival.servermodules.keyfinder.KeyfinderModule;

public class KeyFinderAdminCommand extends ModuleCommand {

    public KeyFinderAdminCommand(KeyfinderModule module) {
        super("adminkeyfinder", module);
        setAliases(Arrays.asList("kfadmin", "keyadmin", "keysadmin", "keyfinderadmin"));
        registerReloadCommand();
    }
}
