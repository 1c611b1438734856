package net.fenvolix.prison.modules.rank;

import com.google.common.collect.Maps;

import java.util.Map;

import net.fenvolix.prison.modules.rank.objects.FenvolixPrisonRank;

/**
 * The ranks by their order.
 */
public class RankHandler {

    /**
     * The tree map keeps the ranks sorted by id.
     */
    private final Map<Integer, FenvolixPrisonRank> ranks = Maps.newTreeMap();

    public void setRanks(Iterable<FenvolixPrisonRank> list) {
        // Replaces every rank. With a duplicate id, the last one given wins.
        ranks.clear();
        list.forEach(rank -> ranks.put(rank.getId(), rank));
    }

    /**
     * The rank of that order, or null past the first or last.
     */
    public FenvolixPrisonRank getById(int id) {
        return ranks.get(id);
    }
}
