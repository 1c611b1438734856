/*
 * Exposes a player's server-side container as a CraftingInventory, converting between Bukkit and
 * server item stacks on every read and write. Only the owner is stored; each call looks the
 * container up again through the owner's handle, so nothing is cached between calls.
 */
package net.syneren.common.v1_18_2.inventory;

import java.util.List;

import lombok.Data;

import net.syneren.common.utils.inventory.CraftingInventory;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.inventory.ContainerPlayer;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_18_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

@Data
public class CraftingInventoryImpl_v1_18_2 implements CraftingInventory {
  private final Player owner;

  @Override
  public ItemStack[] getItems() {
    List<net.minecraft.world.item.ItemStack> contents = getInventory().q().getContents();
    ItemStack[] clonedContents = new ItemStack[contents.size()];
    for (int i = 0; i < contents.size(); ++i) {
      // asBukkitCopy gives an independent stack, so editing the returned array does not change the
      // inventory.
      clonedContents[i] = CraftItemStack.asBukkitCopy(contents.get(i));
    }
    return clonedContents;
  }

  @Override
  public @Nullable ItemStack getItem(int slot) {
    return CraftItemStack.asBukkitCopy(getInventory().q().a(slot));
  }

  @Override
  public void setItem(int slot, @Nullable ItemStack item) {
    getInventory().q().a(slot, CraftItemStack.asNMSCopy(item));
  }

  @Override
  public @Nullable ItemStack getResult() {
    // Unlike getItem, this uses asCraftMirror, so the returned stack mirrors the server stack and
    // edits to it reach the result slot directly.
    return CraftItemStack.asCraftMirror(getInventory().q().resultInventory.a(0));
  }

  @Override
  public void setResult(@Nullable ItemStack item) {
    getInventory().q().resultInventory.a(0, CraftItemStack.asNMSCopy(item));
  }

  private EntityPlayer getHandle() {
    // The owner must be a CraftPlayer, otherwise this cast throws ClassCastException.
    return ((CraftPlayer) getOwner()).getHandle();
  }

  private ContainerPlayer getInventory() {
    return getHandle().bU;
  }
}
