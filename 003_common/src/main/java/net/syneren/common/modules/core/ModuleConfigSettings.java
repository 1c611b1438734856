package net.syneren.common.modules.core;

import com.google.common.collect.Maps;

import java.util.Map;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.Config;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The settings a module reads from its config, with its messages.
 */
public abstract class ModuleConfigSettings<M extends Module> {

    protected final M module;
    private final Map<String, String> messages = Maps.newHashMap();

    public ModuleConfigSettings(M module) {
        this.module = module;
    }

    public abstract void load();

    protected Config getConfig() {
        return module.getConfig();
    }

    /**
     * Reads the `messages` section; a reload drops messages that were removed.
     */
    protected void loadMessages() {
        messages.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("messages");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                messages.put(key, section.getString(key));
            }
        }
    }

    public void sendMessage(Member member, String key) {
        sendMessage(member, key, new PlaceholderBuilder());
    }

    /**
     * Sends the message of that key with its placeholders filled; an unknown or empty key sends nothing.
     */
    public void sendMessage(Member member, String key, PlaceholderBuilder placeholders) {
        String message = messages.get(key);
        if (message != null && !message.isEmpty()) {
            member.msg(Util.placeholder(message, placeholders.getPlaceholders()));
        }
    }
}
