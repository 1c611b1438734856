/*
 * A book known by its config key. It reads its display name from the module's config each time the
 * item is made, so reloads take effect, and it reaches the settings and config through the owning
 * module.
 */
package net.syneren.common.modules.modules.books;

import lombok.Getter;

import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.Config;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A book of the server book module: "books.<key>.name" and "books.<key>.text".
 */
public class ServerBook {

    private final ServerBookModule module;
    @Getter
    private final String configKey;

    public ServerBook(ServerBookModule module, String configKey) {
        this.module = module;
        this.configKey = configKey;
    }

    /**
     * The book as an item named after it.
     */
    public ItemStack getBook() {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        ItemMeta meta = book.getItemMeta();
        // The name under "books.<key>.name" goes through Util.color, and it is the only text set
        // on the meta.
        meta.setDisplayName(Util.color(getConfig().getString("books." + configKey + ".name")));
        book.setItemMeta(meta);
        return book;
    }

    public ServerBookSettings getSettings() {
        return module.getSettings();
    }

    public Config getConfig() {
        return module.getConfig();
    }
}
