package net.syneren.common.modules.modules.maildelivery;

import java.util.List;

import net.syneren.common.commands.core.Command;
import net.syneren.common.member.impl.CommonDataMemberImpl;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.utils.Util;

import org.bukkit.inventory.ItemStack;

/**
 * Mail from the server: items kept with the member's data, with a message, until the member collects them with
 * "mail".
 */
public class MailDeliveryModule extends Module {

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
        registerCommand(new Command<Member>("mail") {
            @Override
            public void onPlayerCommand(Member member, String label, String[] args) {
                // Only members backed by CommonDataMemberImpl can be cast here. Any other member
                // type throws.
                List<CommonDataMemberImpl.Mail> mail = ((CommonDataMemberImpl) member).getMail();
                if (mail.isEmpty()) {
                    member.msg("&7You have no mail.");
                }
                // Each letter's message is sent before its item is given.
                for (CommonDataMemberImpl.Mail letter : mail) {
                    member.msg("&e✉ &7" + letter.getMessage());
                    Util.giveItemStack(member, letter.getItem());
                }
                // The list is cleared after the loop, not inside it, so iteration is never changed
                // mid-loop and every letter is handed out.
                mail.clear();
            }
        });
    }

    /**
     * Mails the item to the member with the message, from the server.
     */
    public void sendItemAsServer(Member member, String message, ItemStack item) {
        ((CommonDataMemberImpl) member).getMail().add(new CommonDataMemberImpl.Mail(message, item));
        // The letter is stored before this notice, so /mail already finds it.
        member.msg("&e✉ &7You have new mail: &f/mail");
    }
}
