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
}
