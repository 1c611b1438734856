// Stand-in for the Minecraft server's (Bukkit's) BookMeta, with Paper's component pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * A written book's title, author and pages.
 */
public class BookMeta extends ItemMeta {

    private String title;
    private String author;
    private List<String> pages = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    /**
     * Any title is kept and nothing is returned, unlike Bukkit's setTitle, which returns false for
     * a title over 32 characters.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void addPages(Component... pages) {
        Arrays.stream(pages).map(LegacyComponentSerializer.legacySection()::serialize).forEach(this.pages::add);
    }

    public List<String> getPages() {
        return new ArrayList<>(pages);
    }

    @Override
    public BookMeta clone() {
        BookMeta copy = (BookMeta) super.clone();
        copy.pages = new ArrayList<>(pages);
        return copy;
    }
}
