// Stand-in for the Minecraft server's ItemStack: holds a copy of a Bukkit item; an empty one holds none.
package net.minecraft.world.item;

/**
 * A server-side item stack.
 */
public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null);

    private final org.bukkit.inventory.ItemStack item;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item == null ? null : item.clone();
    }

    /**
     * A copy of the Bukkit item, or null for an empty stack.
     */
    public org.bukkit.inventory.ItemStack toBukkit() {
        return item == null ? null : item.clone();
    }
}
