package net.syneren.common.v1_18.chat;

import net.syneren.common.modules.modules.chat.Chat;
import net.syneren.common.modules.modules.chat.ChatModule;

/**
 * The chat hook of 1.18.
 */
public class Spigot_1_18_R1_Chat implements Chat {

    /**
     * The chat module this hook was built for.
     */
    private final ChatModule module;

    public Spigot_1_18_R1_Chat(ChatModule module) {
        this.module = module;
    }
}
