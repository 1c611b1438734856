package net.syneren.common.modules.modules.books;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.inventory.ItemStack;

/**
 * Opens a server book for a member, with the version's text type T.
 */
public abstract class BookSender<T> {

    /**
     * Callers build the text with getBookText first, then pass it here or to getBook.
     */
    public abstract void sendBook(Member member, ServerBook book, T bookText);

    public abstract ItemStack getBook(ServerBook book, T bookText);

    public abstract T getBookText(Member member, ServerBook book);
}
