package net.syneren.common.modules.modules.chat;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

/**
 * The chat, through the version's chat hook when CUSTOM_HOOK is set.
 */
public class ChatModule extends Module {

    /**
     * This flag is static, so it is shared by every instance. The chat stays null until the
     * version sets it.
     */
    public static boolean CUSTOM_HOOK;

    @Getter
    @Setter
    private Chat chat;

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }
}
