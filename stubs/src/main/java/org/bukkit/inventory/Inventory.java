// Stand-in for the Minecraft server's (Bukkit's) Inventory: a titled row of slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.StringJoiner;

/**
 * Slots that hold item stacks; an empty slot holds null.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        Arrays.fill(contents, null);
    }

    /**
     * Puts each stack in the first empty slot; the stacks that find none are given back by their argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot < 0) {
                left.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return left;
    }

    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The title, the size and the non-empty slots, as the stand-in prints an opened inventory.
     */
    @Override
    public String toString() {
        StringJoiner slots = new StringJoiner(", ", title + " (" + contents.length + "): ", "");
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                slots.add(i + "=" + contents[i]);
            }
        }
        return slots.toString();
    }
}
