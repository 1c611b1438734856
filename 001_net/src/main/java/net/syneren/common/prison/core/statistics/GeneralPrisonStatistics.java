package net.syneren.common.prison.core.statistics;

/**
 * Counts of the whole server since its start.
 */
public final class GeneralPrisonStatistics {

    /**
     * Static counts held only in memory, so each server start begins them at zero.
     */
    public static long tokenGreedTokens;
    public static long rankups;
    public static long prestiges;

    private GeneralPrisonStatistics() {
    }
}
