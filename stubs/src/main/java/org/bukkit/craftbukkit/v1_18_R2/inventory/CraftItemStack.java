// Stand-in for CraftBukkit's v1_18_R2 CraftItemStack: Bukkit items to and from server items.
package org.bukkit.craftbukkit.v1_18_R2.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A Bukkit item made from a server item.
 */
public class CraftItemStack extends ItemStack {

    private CraftItemStack(ItemStack item) {
        super(item == null ? Material.AIR : item.getType(), item == null ? 0 : item.getAmount());
        if (item != null) {
            setItemMeta(item.getItemMeta());
        }
    }

    /**
     * A copy of the server item; null for an empty one.
     */
    public static ItemStack asBukkitCopy(net.minecraft.world.item.ItemStack item) {
        return item.toBukkit();
    }

    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.world.item.ItemStack(item);
    }

    /**
     * The server item as a Bukkit item; an empty one is AIR x0.
     */
    public static CraftItemStack asCraftMirror(net.minecraft.world.item.ItemStack item) {
        // Unlike CraftBukkit's mirror, changes made here never reach the server item.
        return new CraftItemStack(item.toBukkit());
    }
}
