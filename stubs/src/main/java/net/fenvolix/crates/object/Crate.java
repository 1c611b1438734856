// Stand-in for the crates plug-in's Crate: a named crate and its rewards.
package net.fenvolix.crates.object;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A crate, opened with a key, that gives one of its rewards picked by their chances.
 */
public class Crate {

    private static final Random RANDOM = new Random();

    private final String name;
    private final List<CrateItem> items;

    public Crate(String name, List<CrateItem> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    /**
     * Keys of the crate as items: tripwire hooks named after it.
     */
    public ItemStack getKey(int amount) {
        ItemStack key = new ItemStack(Material.TRIPWIRE_HOOK, amount);
        ItemMeta meta = key.getItemMeta();
        meta.setDisplayName(name + " Key");
        key.setItemMeta(meta);
        return key;
    }

    /**
     * A reward picked in proportion to the chances; null when the crate has none.
     */
    public CrateItem pickReward() {
        double total = items.stream().mapToDouble(CrateItem::getChance).sum();
        double roll = RANDOM.nextDouble() * total;
        for (CrateItem item : items) {
            roll -= item.getChance();
            if (roll < 0) {
                return item;
            }
        }
        return null;
    }
}
