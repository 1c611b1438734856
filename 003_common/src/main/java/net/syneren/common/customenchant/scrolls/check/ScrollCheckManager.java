package net.syneren.common.customenchant.scrolls.check;

import net.syneren.common.customenchant.scrolls.AbstractCounterScroll;
import net.syneren.common.customenchant.scrolls.AbstractScroll;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.inventory.ItemStack;

/**
 * Reads and counts the scrolls on items: a scroll is on an item whose tag holds "scroll_<name>".
 */
public final class ScrollCheckManager {

    private static final ScrollCheckManager INSTANCE = new ScrollCheckManager();

    private ScrollCheckManager() {
    }

    public static ScrollCheckManager getInstance() {
        return INSTANCE;
    }

    public boolean isActive(AbstractScroll scroll, ItemStack item, Member member) {
        SafeNBT nbt = SafeNBT.get(item);
        // Only the key's presence counts, not its value. An item without a tag reads as inactive.
        return nbt != null && nbt.hasKey("scroll_" + scroll.getName());
    }

    /**
     * Adds the amount to the scroll's count on the item.
     */
    public void addCounter(AbstractCounterScroll scroll, ItemStack item, long amount) {
        SafeNBT nbt = SafeNBT.get(item);
        // A negative amount lowers the count.
        nbt.setLong("scroll_" + scroll.getName(), nbt.getLong("scroll_" + scroll.getName()) + amount);
        // The new count reaches the item only through apply.
        nbt.apply(item);
    }
}
