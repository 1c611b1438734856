/*
 * Admin command "adminportallinking" for the portal linking module. It offers the shared reload
 * subcommand and a list subcommand that prints every loaded link.
 */
package net.syneren.common.survival.servermodules.portallinking;

import java.util.Map;

import net.syneren.common.commands.SubCommand;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.Sender;
import net.syneren.common.modules.core.ModuleCommand;

public class AdminPortalLinkingModule extends ModuleCommand<Member> {


    public AdminPortalLinkingModule(PortalLinkingModule module) {
        super("adminportallinking", module);

        registerReloadCommand();

        registerCommand(new SubCommand<Member>("list", this) {

            @Override
            public void onCommand(Sender sender, String label, String[] args) {
                // Sends one line per link, source world to target world, with the source already
                // lowercased at load. With no links, nothing is sent.
                for (Map.Entry<String, String> entry : module.getLinkMap().entrySet()) {
                    sender.msg("&f - &a" + entry.getKey() + " -> " + entry.getValue());
                }
            }
        });
    }
}
