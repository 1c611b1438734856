package net.syneren.common.modules.core;

import com.cryptomorin.xseries.XSound;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.Config;
import net.syneren.common.utils.menu.SynerenMenu;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The settings a module reads from its config, with its messages, sounds and menu layouts.
 */
public abstract class ModuleConfigSettings<M extends Module> {

    protected final M module;
    private final Map<String, String> messages = Maps.newHashMap();
    private final Map<String, String> sounds = Maps.newHashMap();
    private final Map<String, String[]> menus = Maps.newHashMap();

    public ModuleConfigSettings(M module) {
        this.module = module;
    }

    public abstract void load();

    protected Config getConfig() {
        return module.getConfig();
    }

    /**
     * Reads the "messages" section; a reload drops messages that were removed.
     */
    protected void loadMessages() {
        messages.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("messages");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                // Only direct children of "messages" are read, each one as a string.
                messages.put(key, section.getString(key));
            }
        }
    }

    /**
     * Reads the "sounds" section: sound names by key.
     */
    protected void loadSounds() {
        sounds.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("sounds");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                // Stores names only; they are matched to sounds when played.
                sounds.put(key, section.getString(key));
            }
        }
    }

    protected void loadMenu(String name) {
        loadMenu(name, name);
    }

    /**
     * Reads a menu's "gui-title" and "gui-size" (rows) under the path.
     */
    protected void loadMenu(String name, String path) {
        // Stored as strings. gui-size falls back to 3 rows, so a missing size gives {title, "3"},
        // and a missing title stays null.
        menus.put(name, new String[]{getConfig().getString(path + ".gui-title"), String.valueOf(getConfig().getInt(path + ".gui-size", 3))});
    }

    /**
     * A new menu of that layout.
     */
    public SynerenMenu<Member> getMenu(Member member, String name) {
        // The name must have been read with loadMenu first.
        String[] menu = menus.get(name);
        // The size string always comes from getInt, so it parses.
        return new SynerenMenu<>(menu[0], Integer.parseInt(menu[1]));
    }

    /**
     * Plays the sound of that key to the member; an unknown key or sound plays nothing.
     */
    public void playSound(Member member, String key, float volume, float pitch) {
        Optional<XSound> sound = XSound.matchXSound(sounds.getOrDefault(key, ""));
        // parseSound gives null when this server version lacks the sound, so nothing plays.
        if (sound.isPresent() && sound.get().parseSound() != null) {
            member.playSound(member.getLocation(), sound.get().parseSound(), volume, pitch);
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
            // Placeholders are filled before msg translates the '&' colour codes.
            member.msg(Util.placeholder(message, placeholders.getPlaceholders()));
        }
    }
}
