/*
 * Shows configured server books to players. getBookText turns a book's config lines into one
 * Adventure Component. getBook puts that text into a written-book item titled after the configured
 * book item. sendBook briefly places that item in the player's held slot, sends the open-book
 * packet and then puts the original item back. getWords flushes the plain words buffered by
 * getBookText.
 */
package net.syneren.common.v1_19_1.modules.serverbook;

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
import net.syneren.common.v1_19_1.v1_19_R1_Member;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.minecraft.network.protocol.game.PacketPlayOutOpenBook;
import net.minecraft.world.EnumHand;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class v1_19_1_BookSender extends BookSender<Component> {


    @Override
    public void sendBook(Member player, ServerBook book, Component bookText) {
        // Members that are not v1_19_R1_Member cannot send packets here, so nothing happens for
        // them.
        v1_19_R1_Member member = Members.getMember(player, v1_19_R1_Member.class);
        if (member == null) return;
        int slot = player.getInventory().getHeldItemSlot();
        ItemStack old = player.getInventory().getItem(slot);
        // The client opens the book it is holding, so the held slot must contain the book when the
        // packet goes out.
        player.getInventory().setItem(slot, getBook(book, bookText));
        PacketPlayOutOpenBook openBook = new PacketPlayOutOpenBook(EnumHand.a);
        try {
           member.sendPacket(openBook);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The old item is restored even if sending failed, because the exception is caught above.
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

        // Color codes are stripped from the item's display name before it is used as the title.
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



        // In MiniMessage mode, each line is color-translated and then deserialized. Lines are
        // appended with no newline between them, and {player} and the placeholder map are not
        // applied.
        if (config.getBoolean("mini-message", false)) {
            for (String line : config.getStringList("books." + book.getConfigKey() + ".text")) {
                component = component.append(MiniMessage.miniMessage().deserialize(Util.color(line)));
            }
            return component;
        }

        Map<String, TextComponentPlaceholder> placeholders = settings.getPlaceholders();
        List<String> words = new ArrayList<>();
        for (String line : config.getStringList("books." + book.getConfigKey() + ".text")) {
            // A line that is empty or holds only spaces becomes a single newline.
            if ((line.isEmpty() || line.equalsIgnoreCase(" ") || line.replace(" ", "").isEmpty())) {
                component = component.append(Component.newline());
                continue;
            }
            boolean firstWord = true;
            // Counts the pieces from split(" "), so consecutive spaces yield empty words that
            // still count.
            int totalWords = line.split(" ").length;
            int wordCount = 0;
            for (String word : line.split(" ")) {
                // A word must equal a placeholder key exactly. Buffered plain words are flushed
                // first so text order is kept. For example, in "Click here now" with "here" as a
                // key, "Click" is flushed, then the placeholder is appended with first=false and
                // last=false (wordCount 1 < 3-1 is false), and "now" is flushed after the loop.
                if (placeholders.containsKey(word)) {
                    component = getWords(component, words);
                    component = component.append(placeholders.get(word).asTextComponent(firstWord, wordCount >= totalWords - 1, builder));
                } else {
                    words.add(word);
                }
                firstWord = false;
                wordCount++;
            }
            if (!words.isEmpty()) {
                component = getWords(component, words);
            }

            component = component.append(Component.newline());
        }
        return component;
    }

    public TextComponent getWords(TextComponent component, List<String> words) {
        try {
            StringBuilder b = new StringBuilder();
            for (String w : words) b.append(w).append(" ");
            // Joins the words with single spaces and drops the trailing one: ["a","b"] gives "a b
            // ". Math.max turns an empty list into "" instead of a negative index.
            return component.append(Component.text(Util.color(b.substring(0, Math.max(0, b.length() - 1)))));
        } finally {
            // Clearing in finally resets the caller's shared buffer even if coloring throws.
            words.clear();
        }
    }
}
