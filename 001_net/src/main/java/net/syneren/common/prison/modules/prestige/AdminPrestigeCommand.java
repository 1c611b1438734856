/*
 * Defines the "adminprestige" command for the prestige module and gives it a reload subcommand
 * through the inherited registerReloadCommand call.
 */
package net.syneren.common.prison.modules.prestige;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleCommand;

public class AdminPrestigeCommand extends ModuleCommand<Member> {

    public AdminPrestigeCommand(Module module) {
        super("adminprestige", module);

        registerReloadCommand();
    }

}
