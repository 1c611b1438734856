package net.syneren.common;

/**
 * Switches of the framework, set from the plug-in's config at enable.
 */
public final class SynerenProperties {

    /**
     * Whether the weekly and monthly stats are kept: loaded, counted and saved ("enable-stats-listeners").
     */
    public static boolean ENABLE_STATS_LISTENERS = false;

    /**
     * Only static switches; the class is never instantiated.
     */
    private SynerenProperties() {
    }
}
