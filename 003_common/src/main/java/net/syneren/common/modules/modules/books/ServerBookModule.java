/*
 * Keeps the server's books by config key, along with the book settings, both read from the
 * module's config at enable and on each reload. The version's book sender is set from outside
 * through the setter.
 */
package net.syneren.common.modules.modules.books;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Books of the server, from "books.<key>", opened through the version's book sender.
 */
public class ServerBookModule extends Module {

    @Getter
    private final ServerBookSettings settings = new ServerBookSettings();
    private final Map<String, ServerBook> books = Maps.newHashMap();
    @Getter
    @Setter
    private BookSender<?> bookSender;

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
        loadConfig();
    }

    @Override
    public void loadConfig() {
        // The settings object is reused across reloads, while the book map is rebuilt, so removed
        // keys go away, and a file without a books section leaves none.
        settings.load(getConfig());
        books.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("books");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                books.put(key, new ServerBook(this, key));
            }
        }
    }

    /**
     * The book of that key, or null.
     */
    public ServerBook getBook(String key) {
        return books.get(key);
    }
}
