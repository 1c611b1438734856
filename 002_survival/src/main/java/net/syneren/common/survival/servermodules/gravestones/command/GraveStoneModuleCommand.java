/*
 * Sets up the gravestones admin command as "admingravestones", bound to the gravestones module,
 * with reload as its only registered subcommand.
 */
package net.syneren.common.survival.servermodules.gravestones.command;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.core.ModuleCommand;
import net.syneren.common.survival.servermodules.gravestones.GraveStonesModule;

/**
 * Admin command of the gravestones: reload.
 */
public class GraveStoneModuleCommand extends ModuleCommand<Member> {

    public GraveStoneModuleCommand(GraveStonesModule module) {
        super("admingravestones", module);

        // GraveStonesTest rewrites the module file and reloads through this command, so its timer
        // and menu edits take effect without a restart.
        registerReloadCommand();
    }
}
