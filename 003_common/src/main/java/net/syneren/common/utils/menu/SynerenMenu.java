package net.syneren.common.utils.menu;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Consumer;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu whose items run handlers when clicked; its items cannot be taken out.
 */
public class SynerenMenu<T extends Member> implements InventoryHolder {

    private final Inventory inventory;
    private final Map<Integer, Consumer<ClickType>> clicks = Maps.newHashMap();

    public SynerenMenu(String title, int rows) {
        this.inventory = Bukkit.createInventory(this, rows * 9, Util.color(title));
    }

    public void setItem(int slot, ItemStack item) {
        inventory.setItem(slot, item);
    }

    public void addMenuClick(ItemStack item, Consumer<ClickType> handler, int slot) {
        setItem(slot, item);
        clicks.put(slot, handler);
    }

    public void openMenu(T member) {
        member.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Runs the handler of the clicked slot, if it has one.
     */
    public void click(int slot, ClickType type) {
        Consumer<ClickType> handler = clicks.get(slot);
        if (handler != null) {
            handler.accept(type);
        }
    }
}
