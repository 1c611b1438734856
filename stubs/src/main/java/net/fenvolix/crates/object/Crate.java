// Stand-in for the crates plug-in's Crate: a named crate and its rewards.
package net.fenvolix.crates.object;

import java.util.List;
import java.util.Random;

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
