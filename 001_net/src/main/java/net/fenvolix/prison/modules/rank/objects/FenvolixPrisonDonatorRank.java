package net.fenvolix.prison.modules.rank.objects;

import lombok.Getter;

/**
 * The donator ranks, held through the permission group.<name>; each adds to the sell multiplier.
 */
@Getter
public enum FenvolixPrisonDonatorRank {
    /**
     * Ids run 1 to 6, and each rank adds a tenth more to the sell multiplier than the one before.
     */
    RANK_1(1, "rank1", 0.1),
    RANK_2(2, "rank2", 0.2),
    RANK_3(3, "rank3", 0.3),
    RANK_4(4, "rank4", 0.4),
    RANK_5(5, "rank5", 0.5),
    RANK_6(6, "rank6", 0.6);

    /**
     * values() copies its array on every call; this one array is shared, so callers must not write
     * to it.
     */
    public static final FenvolixPrisonDonatorRank[] CACHE = values();

    private final int id;
    private final String name;
    private final double sellMultiplier;

    FenvolixPrisonDonatorRank(int id, String name, double sellMultiplier) {
        this.id = id;
        this.name = name;
        this.sellMultiplier = sellMultiplier;
    }
}
