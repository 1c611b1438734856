package net.syneren.common.prison.core.statistics;

/**
 * How the block breaks in mines were handled since the start.
 */
public final class BrokenBlocksStatistics {

    /**
     * Static counters held only in memory, so each server start begins them at zero.
     */
    public static long initBlockBreaks, skippedBlockBreaks, handledBlockBreaks, brokenBlocks, faweBrokenBlocks;

    private BrokenBlocksStatistics() {
    }
}
