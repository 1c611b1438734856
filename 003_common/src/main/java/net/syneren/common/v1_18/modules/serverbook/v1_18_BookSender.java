/*
 * Shows a server book to a player and builds its text. sendBook puts the written book from getBook
 * into the held slot, sends an open-book packet for EnumHand.a, and puts the old item back.
 * getBookText turns the config list books.<key>.text into one Adventure component. Plain words are
 * collected in a buffer, and getWords flushes that buffer as a single coloured text piece whenever
 * a placeholder word or the end of a line is reached.
 */
package net.syneren.common.v1_18.modules.serverbook;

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
import net.syneren.common.v1_18.v1_18_R1_Member;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.minecraft.network.protocol.game.PacketPlayOutOpenBook;
import net.minecraft.world.EnumHand;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class v1_18_BookSender extends BookSender<Component> {

    public v1_18_BookSender() {
    }

    @Override
    public void sendBook(Member player, ServerBook book, Component bookText) {

        final v1_18_R1_Member member = Members.getMember(player, v1_18_R1_Member.class);
        // Players that aren't the v1_18_R1 member type get no book, and their inventory is left
        // untouched.
        if (member == null) {
            return;
        }

        int slot = player.getInventory().getHeldItemSlot();
        ItemStack old = player.getInventory().getItem(slot);
        player.getInventory().setItem(slot, getBook(book, bookText));
        // The book must be in the held slot when the packet goes out. A send failure is caught and
        // printed, so the old item, null or not, is still put back afterwards.
        PacketPlayOutOpenBook openBook = new PacketPlayOutOpenBook(EnumHand.a);

        try {
            member.sendPacket(openBook);
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.getInventory().setItem(slot, old);

    }

    @Override
    public ItemStack getBook(ServerBook serverBook, Component bookText) {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        BookMeta bookMeta = (BookMeta) book.getItemMeta();
         try {
            // If adding the page fails, the error is printed and the book is still returned with
            // title and author.
            bookMeta.addPages(bookText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title is the display name of the configured book item with colour codes stripped;
        // the author is the server name.
        bookMeta.setTitle(ChatColor.stripColor(serverBook.getBook().getItemMeta().getDisplayName()));
        bookMeta.setAuthor(Core.getInstance().getServerName());
        book.setItemMeta(bookMeta);
        return book;
    }

    @Override
    public Component getBookText(Member member, ServerBook book) {
         
        final ServerBookSettings settings = book.getSettings();
        final Config config = book.getConfig();
        final Map<String, TextComponentPlaceholder> placeholders = settings.getPlaceholders();


        PlaceholderBuilder builder = new PlaceholderBuilder();
        builder.add("{player}", member.getName());

        TextComponent component = Component.text("");
        List<String> words = new ArrayList<>();

        for (String line : config.getStringList("books." + book.getConfigKey() + ".text")) {
            // Blank lines, whether empty or spaces only, add just a newline. The buffer is always
            // empty here because each line flushes it at its end.
            if (line.isEmpty() || line.equalsIgnoreCase(" ") || line.replace(" ", "").isEmpty()) {
                component = component.append(Component.newline());
                continue;
            }

            boolean firstWord = true;
            // wordCount reaches totalWords - 1 at the line's last word, which is where the
            // last-word flag passed to placeholders is true.
            int totalWords = line.split(" ").length;
            int wordCount = 0;

            for (String word : line.split(" ")) {

                // Placeholders match whole space-separated words only, so a key with punctuation
                // attached stays plain text. Buffered words are flushed first to keep their order.
                // For example, with {site} as a key, "Visit our {site}" appends "Visit our", then
                // {site}'s component with firstWord false and the last-word flag true, since
                // wordCount 2 >= 3 - 1.
                if (placeholders.containsKey(word)) {

                    component = getWords(component, words);

                    component = component.append(placeholders.get(word).asTextComponent(firstWord, wordCount >= totalWords - 1, builder));

                } else {
                    words.add(word);
                }

                firstWord = false;
                wordCount++;
            }

            // Remaining words are flushed before the newline, so every configured line, the last
            // included, ends with a newline.
            if (!words.isEmpty()) {
                component = getWords(component, words);
            }

            component = component.append(Component.newline());
        }
        return component;
    }

    /**
     * Joins the buffered words with spaces and drops the trailing one, so ["a","b"] becomes "a b".
     * Math.max turns an empty buffer into an empty text instead of a bad substring. The text is
     * coloured and appended.
     */
    public TextComponent getWords(TextComponent component, List<String> words) {
        try {
            StringBuilder b = new StringBuilder();
            for (String w : words) {
                b.append(w).append(" ");
            }
            return component.append(Component.text(Util.color(b.substring(0, Math.max(0, b.length() - 1)))));
        } finally {
            // The finally clears the caller's list even if colouring throws, so words never carry
            // into the next flush.
            words.clear();
        }
    }
}
