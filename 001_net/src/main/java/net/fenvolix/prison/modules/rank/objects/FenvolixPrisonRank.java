package net.fenvolix.prison.modules.rank.objects;

import lombok.Getter;

import net.syneren.common.prison.core.rank.PrisonRank;

/**
 * A rank: its order, name, display and price, which grows with the member's prestige.
 */
@Getter
public class FenvolixPrisonRank implements PrisonRank {

    private final int id;
    private final String name;
    private final String display;
    private final double cost;
    private final double prestigeMultiplier;

    public FenvolixPrisonRank(int id, String name, String display, double cost, double prestigeMultiplier) {
        this.id = id;
        this.name = name;
        this.display = display;
        this.cost = cost;
        this.prestigeMultiplier = prestigeMultiplier;
    }

    /**
     * The price at that prestige: the cost, and the multiplier's share of it more per prestige.
     */
    public double getCosts(int prestige) {
        // The price grows linearly. At cost 1000 and multiplier 0.5: 1000 at prestige 0, 1500 at
        // 1, 2000 at 2.
        return cost * (1 + prestigeMultiplier * prestige);
    }
}
