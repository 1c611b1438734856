package net.syneren.common.utils.time;

/**
 * The clock.
 */
public final class Time {

    private Time() {
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The milliseconds until the moment; 0 or less once it passed.
     */
    public static long calculateRemaining(long untilMillis) {
        // Not clamped: a moment in the past gives a negative number.
        return untilMillis - nowMillis();
    }
}
