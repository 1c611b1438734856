/*
 * Exposes the player's crafting grid and its result slot to Bukkit code, converting between Bukkit
 * and server item stacks on every call. Each method looks up the server container again from the
 * owner through getHandle and getInventory, so no item state is kept in this object. Lombok
 * supplies the owner constructor and the getOwner getter that getHandle depends on.
 */
package net.syneren.common.v1_19_3.inventory;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.syneren.common.utils.inventory.CraftingInventory;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.inventory.ContainerPlayer;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

@AllArgsConstructor
@Data
public class CraftingInventoryImpl_v1_19_3 implements CraftingInventory {
    private final Player owner;

    @Override
    public ItemStack[] getItems() {
        List<net.minecraft.world.item.ItemStack> contents = this.getInventory().q().getContents();
        ItemStack[] clonedContents = new ItemStack[contents.size()];

        for (int i = 0; i < contents.size(); i++) {
            clonedContents[i] = CraftItemStack.asBukkitCopy(contents.get(i));
        }

        return clonedContents;
    }

    @Override
    public @Nullable ItemStack getItem(int slot) {
        return CraftItemStack.asBukkitCopy(this.getInventory().q().a(slot));
    }

    @Override
    public void setItem(int slot, @Nullable ItemStack stack) {
        this.getInventory().q().a(slot, CraftItemStack.asNMSCopy(stack));
    }

    @Override
    public @Nullable ItemStack getResult() {
        // The result is built with asCraftMirror, while getItem and getItems use asBukkitCopy, so
        // it is a CraftItemStack wrapping the server stack and not a Bukkit copy.
        return CraftItemStack.asCraftMirror(this.getInventory().q().resultInventory.a(0));
    }

    @Override
    public void setResult(@Nullable ItemStack stack) {
        this.getInventory().q().resultInventory.a(0, CraftItemStack.asNMSCopy(stack));
    }

    private EntityPlayer getHandle() {
        // The owner must be a CraftPlayer, or this cast throws ClassCastException.
        return ((CraftPlayer) this.getOwner()).getHandle();
    }

    private ContainerPlayer getInventory() {
        return this.getHandle().bT;
    }
}
