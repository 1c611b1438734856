/*
 * Shows a configured server book to a player. getBookText turns the book's config lines into an
 * Adventure component, getBook wraps that text in a written-book item, and sendBook briefly swaps
 * the item into the player's held slot while an open-book packet is sent. Lines are read either as
 * MiniMessage markup or split into words, where configured placeholder words become their own
 * components.
 */
package net.syneren.common.v1_18_2.modules.serverbook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.books.BookSender;
import net.syneren.common.modules.modules.books.ServerBook;
import net.syneren.common.modules.modules.books.ServerBookSettings;
import net.syneren.common.modules.modules.books.TextComponentPlaceholder;
import net.syneren.common.utils.PlaceholderBuilder;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.config.Config;
import net.syneren.common.v1_18_2.v1_18_R2_Member;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.minecraft.network.protocol.game.PacketPlayOutOpenBook;
import net.minecraft.world.EnumHand;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class v1_18_2_BookSender extends BookSender<Component> {

    @Override
    public void sendBook(Member player, ServerBook book, Component bookText) {
        v1_18_R2_Member member = Members.getMember(player, v1_18_R2_Member.class);

        // Without a v1_18_R2_Member wrapper no packet can be sent, so the inventory is left
        // untouched.
        if (member == null) return;

        int slot = player.getInventory().getHeldItemSlot();
        ItemStack old = player.getInventory().getItem(slot);

        // The book must be in the held slot when the packet goes out, because the packet is built
        // from EnumHand.a alone and carries no book content.
        player.getInventory().setItem(slot, getBook(book, bookText));
        PacketPlayOutOpenBook openBook = new PacketPlayOutOpenBook(EnumHand.a);

        try {
            member.sendPacket(openBook);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still runs when sending fails, since that exception is caught above, so the original
        // item is put back; a null old item leaves the slot empty.
        player.getInventory().setItem(slot, old);
    }

    @Override
    public ItemStack getBook(ServerBook serverBook, Component bookText) {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta bookMeta = (BookMeta) book.getItemMeta();

        try {
            bookMeta.addPages(bookText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title is the configured book item's display name with colour codes stripped.
        bookMeta.setTitle(ChatColor.stripColor(serverBook.getBook().getItemMeta().getDisplayName()));
        bookMeta.setAuthor(Core.getInstance().getServerName());

        book.setItemMeta(bookMeta);
        return book;
    }

    @Override
    public Component getBookText(Member member, ServerBook book) {
        ServerBookSettings settings = book.getSettings();
        Config config = book.getConfig();

        PlaceholderBuilder builder = new PlaceholderBuilder();
        builder.add("{player}", member.getName());

        TextComponent component = Component.text("");
        // In MiniMessage mode, each line is coloured, parsed as markup and appended with no
        // newline between lines; the placeholder map and the {player} builder aren't used on this
        // path.
        if (config.getBoolean("mini-message", false)) {
            for (String line : config.getStringList("books." + book.getConfigKey() + ".text")) {
                component = component.append(MiniMessage.miniMessage().deserialize(Util.color(line)));
            }
            return component;
        }

        Map<String, TextComponentPlaceholder> placeholders = settings.getPlaceholders();
        List<String> words = new ArrayList<>();
        for (String line : config.getStringList("books." + book.getConfigKey() + ".text")) {
            // A line made only of spaces counts as blank and becomes a bare newline.
            if (line.isEmpty() || line.equalsIgnoreCase(" ") || line.replace(" ", "").isEmpty()) {
                component = component.append(Component.newline());
                continue;
            }

            boolean firstWord = true;
            // split(" ") keeps empty tokens between repeated spaces, so "a  b" gives "a", "", "b",
            // which rejoin as "a  b"; trailing spaces produce no tokens.
            int totalWords = line.split(" ").length;
            int wordCount = 0;
            for (String word : line.split(" ")) {
                if (placeholders.containsKey(word)) {
                    // Flushes the buffered plain words first so text before the placeholder stays
                    // in order; with an empty buffer this appends an empty text component.
                    component = getWords(component, words);
                    // wordCount reaches totalWords - 1 at the line's last word, where this flag is
                    // true.
                    component = component.append(placeholders.get(word).asTextComponent(firstWord, wordCount >= (totalWords - 1), builder));
                } else {
                    words.add(word);
                }
                firstWord = false;
                wordCount++;
            }

            // Trace of "Hi {player} there" with {player} as a key: totalWords is 3. "Hi" is
            // buffered, then flushed at {player} (wordCount 1, first false, last false), "there"
            // is flushed here, and a newline ends the line, leaving the buffer empty for the next
            // line.
            if (!words.isEmpty()) {
                component = getWords(component, words);
            }
            component = component.append(Component.newline());
        }
        return component;
    }

    /**
     * Joins the words with single spaces and cuts the last one: ["Hi", "there"] builds "Hi there "
     * of length 9, trimmed to "Hi there". An empty list yields "" because of Math.max.
     */
    public TextComponent getWords(TextComponent component, List<String> words) {
        try {
            StringBuilder b = new StringBuilder();
            for (String w : words) {
                b.append(w).append(" ");
            }
            return component.append(Component.text(Util.color(b.substring(0, Math.max(0, b.length() - 1)))));
        } finally {
            // Clearing in finally empties the caller's buffer even if colouring or appending
            // throws, so the same words aren't emitted twice.
            words.clear();
        }
    }
}
