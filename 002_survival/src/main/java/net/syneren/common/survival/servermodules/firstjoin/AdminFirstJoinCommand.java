/*
 * Registers the adminfirstjoin command with a reload subcommand and a setspawn subcommand that
 * stores the sender's location as the first-join spawn, which FirstJoinListener reads on each
 * join.
 */
package net.syneren.common.survival.servermodules.firstjoin;

import net.syneren.common.commands.SubCommand;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.interfaces.Sender;
import net.syneren.common.modules.core.ModuleCommand;
import net.syneren.common.utils.helper.serialize.Point;

/**
 * Admin command of the first join: reload, and setspawn, which saves the admin's location as the first-join spawn.
 */
public class AdminFirstJoinCommand extends ModuleCommand<Member> {

    public AdminFirstJoinCommand(FirstJoinModule module) {
        super("adminfirstjoin", module);

        registerReloadCommand();

        registerCommand(new SubCommand<Member>("setspawn", this) {

            @Override
            public void onCommand(Sender sender, String label, String[] args) {
                // Only a member has a location, so console senders are refused.
                if (!(sender instanceof Member)) {
                    sender.msg("&cOnly players can set the first-join spawn.");
                    return;
                }
                module.getData().setSpawnPoint(Point.of(((Member) sender).getLocation()));
                // Saved right after the change so the module's data file holds the new point.
                module.getData().save();
                sender.msg("&aThe first-join spawn is set to your location.");
            }
        });
    }
}
