package net.syneren.common.prison.core.rank;

/**
 * A rank of the prison, by its order.
 */
public interface PrisonRank {

    /**
     * The rank's position in the order of ranks.
     */
    int getId();

    String getName();
}
