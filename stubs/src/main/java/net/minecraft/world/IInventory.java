// Stand-in for the Minecraft server's IInventory: slots of server-side items.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A row of slots; an empty slot holds ItemStack.EMPTY.
 */
public class IInventory {

    private final List<ItemStack> contents;

    public IInventory(int size) {
        contents = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public List<ItemStack> getContents() {
        return contents;
    }

    /**
     * The item in the slot.
     */
    public ItemStack a(int slot) {
        return contents.get(slot);
    }

    /**
     * Sets the item in the slot.
     */
    public void a(int slot, ItemStack item) {
        contents.set(slot, item == null ? ItemStack.EMPTY : item);
    }
}
