package net.syneren.common.utils.menu;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.Util;
import net.syneren.common.utils.item.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu whose items run handlers when clicked; its items cannot be taken out.
 */
public class SynerenMenu<T extends Member> implements InventoryHolder {

    /**
     * Every slot of the menu, in order.
     */
    public int[] slots;
    private final Inventory inventory;
    /**
     * One handler per slot.
     */
    private final Map<Integer, Consumer<ClickType>> clicks = Maps.newHashMap();
    private final Set<String> ignoredClose = Sets.newHashSet();
    private Consumer<InventoryCloseEvent> closeHandler;

    public SynerenMenu(String title, int rows) {
        // Bukkit needs a multiple of 9 up to 54, so rows runs from 1 to 6. Making the menu the
        // holder is how MenuListener finds it.
        this.inventory = Bukkit.createInventory(this, rows * 9, Util.color(title));
        // For 3 rows this is 0 to 26.
        this.slots = IntStream.range(0, rows * 9).toArray();
    }

    public void setItem(int slot, ItemStack item) {
        // Does not remove the slot's handler; clear or addMenuClick does that.
        inventory.setItem(slot, item);
    }

    public void setItem(int slot, ItemBuilder item) {
        setItem(slot, item.toItemStack());
    }

    public void addMenuClick(ItemStack item, Consumer<ClickType> handler, int slot) {
        setItem(slot, item);
        // Replaces the slot's earlier handler.
        clicks.put(slot, handler);
    }

    public void addMenuClick(ItemBuilder item, Consumer<ClickType> handler, int slot) {
        addMenuClick(item.toItemStack(), handler, slot);
    }

    /**
     * The first of these slots that holds nothing, or -1.
     */
    public int firstEmpty(int[] slots) {
        for (int slot : slots) {
            // Only a null slot counts as empty.
            if (inventory.getItem(slot) == null) {
                return slot;
            }
        }
        return -1;
    }

    public void openMenu(T member) {
        // Every viewer sees the same inventory, so changes show for all of them.
        member.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * The names of players whose next close of this menu is not handed to the close handler.
     */
    public Set<String> getIgnoredClose() {
        // The live set. Add a name before closing or reopening the menu for that player to skip
        // the close handler once.
        return ignoredClose;
    }

    public void setCloseHandler(Consumer<InventoryCloseEvent> closeHandler) {
        this.closeHandler = closeHandler;
    }

    /**
     * Runs the close handler, unless the player's close is to be ignored.
     */
    public void close(InventoryCloseEvent event) {
        // Removing the name consumes it, so only one close is skipped. Players are matched by
        // name.
        if (!ignoredClose.remove(event.getPlayer().getName()) && closeHandler != null) {
            closeHandler.accept(event);
        }
    }

    /**
     * Empties the menu's slots and their handlers.
     */
    public void clear() {
        // The close handler and the ignored names are kept.
        inventory.clear();
        clicks.clear();
    }

    /**
     * Runs the handler of the clicked slot, if it has one.
     */
    public void click(int slot, ClickType type) {
        Consumer<ClickType> handler = clicks.get(slot);
        // Slots without a handler do nothing; MenuListener has already cancelled the click.
        if (handler != null) {
            handler.accept(type);
        }
    }
}
