/*
 * Holds mined items merged by material and durability, with its used capacity being the total
 * amount across all kinds. addItems fills it one stack at a time and returns what did not fit.
 */
package net.fenvolix.prison.handlers.backpacks;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.utils.CustomItem;

import org.bukkit.inventory.ItemStack;

/**
 * A backpack of mined items, up to its capacity, by kind of item.
 */
@Getter
public class ItemBackpack implements Backpack {

    private final int capacity;
    /**
     * Insertion order is kept, so items serialize in the order they first went in.
     */
    private final Map<CustomItem, BackpackItem> items = Maps.newLinkedHashMap();
    private long totalItemsSold;

    public ItemBackpack(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean isKeyBackpack() {
        return false;
    }

    public int getCurrentCapacity() {
        // Summed again on every call rather than cached.
        return items.values().stream().mapToInt(BackpackItem::getAmount).sum();
    }

    /**
     * Puts in what fits of the items and gives back the rest.
     */
    public List<ItemStack> addItems(FenvolixPrisonMember member, List<ItemStack> stacks) {
        List<ItemStack> rest = Lists.newArrayList();
        for (ItemStack stack : stacks) {
            // Recomputed for each stack, so earlier stacks in the same call count; a capacity of
            // 2000 already holding 1990 and a 64-stack give fits 10 and a leftover of 54.
            int fits = Math.min(stack.getAmount(), capacity - getCurrentCapacity());
            if (fits > 0) {
                CustomItem kind = new CustomItem(stack.getType(), stack.getDurability(), false);
                BackpackItem item = items.computeIfAbsent(kind, k -> new BackpackItem(k, 0));
                item.setAmount(item.getAmount() + fits);
            }
            if (fits < stack.getAmount()) {
                // The leftover is a clone, so the caller's stack keeps its amount.
                ItemStack left = stack.clone();
                left.setAmount(stack.getAmount() - fits);
                rest.add(left);
            }
        }
        return rest;
    }

    public void addTotalItemsSold(long amount) {
        totalItemsSold += amount;
    }
}
