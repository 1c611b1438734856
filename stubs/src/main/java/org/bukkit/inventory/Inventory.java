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
     * Tops up the similar stacks (to 64) with each stack, then puts what is left of it in the first empty slot; the
     * stacks that find none are given back by their argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (ItemStack stack : contents) {
                // Here the cap is always 64, while Bukkit uses the item's own maximum stack size.
                if (amount > 0 && items[i].isSimilar(stack) && stack.getAmount() < 64) {
                    int moved = Math.min(amount, 64 - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    amount -= moved;
                }
            }
            ItemStack rest = items[i];
            if (amount != rest.getAmount()) {
                rest = rest.clone();
                rest.setAmount(amount);
            }
            // The whole rest goes into one empty slot, even above 64, while Bukkit splits it
            // across empty slots by the maximum stack size.
            int slot = firstEmpty();
            if (amount == 0) {
                continue;
            } else if (slot < 0) {
                left.put(i, rest);
            } else {
                contents[slot] = rest;
            }
        }
        return left;
    }

    /**
     * Takes every stack equal to the item (the same stack, or the same type, amount and data without meta) out.
     */
    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            // A stack with meta matches only itself here, while Bukkit also matches stacks with
            // equal meta.
            if (contents[i] == item || item.isSimilar(contents[i]) && contents[i].getAmount() == item.getAmount()) {
                contents[i] = null;
            }
        }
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
