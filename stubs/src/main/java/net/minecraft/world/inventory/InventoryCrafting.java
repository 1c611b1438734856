// Stand-in for the Minecraft server's InventoryCrafting: a crafting grid with its result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.IInventory;

/**
 * A crafting grid.
 */
public class InventoryCrafting extends IInventory {

    public final IInventory resultInventory = new IInventory(1);

    public InventoryCrafting(int size) {
        super(size);
    }
}
