// Stand-in for the Minecraft server's (Bukkit's) NumberConversions.
package org.bukkit.util;

/**
 * Number helpers.
 */
public final class NumberConversions {

    private NumberConversions() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }
}
