// Stand-in for the crates plug-in's CrateItem: one reward of a crate, its chance and its commands.
package net.fenvolix.crates.object;

import java.util.List;

/**
 * A reward: its item, its weight among the crate's rewards and the console commands it runs ({player} is the winner).
 */
public class CrateItem {

    private final String name;
    private final ItemBuilder itemBuilder;
    private final double chance;
    private final List<String> commands;
    private final int slot;
    private final boolean oneTimeReward;
    private final boolean oneTimeRewardHidden;
    private final int maxRewardsPossible;

    public CrateItem(String name, ItemBuilder itemBuilder, double chance, List<String> commands, int slot,
                     boolean oneTimeReward, boolean oneTimeRewardHidden, int maxRewardsPossible) {
        this.name = name;
        this.itemBuilder = itemBuilder;
        this.chance = chance;
        this.commands = commands;
        this.slot = slot;
        this.oneTimeReward = oneTimeReward;
        this.oneTimeRewardHidden = oneTimeRewardHidden;
        this.maxRewardsPossible = maxRewardsPossible;
    }

    public String getName() {
        return name;
    }

    public ItemBuilder getItemBuilder() {
        return itemBuilder;
    }

    public double getChance() {
        return chance;
    }

    public List<String> getCommands() {
        return commands;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isOneTimeReward() {
        return oneTimeReward;
    }

    public boolean isOneTimeRewardHidden() {
        return oneTimeRewardHidden;
    }

    public int getMaxRewardsPossible() {
        return maxRewardsPossible;
    }
}
