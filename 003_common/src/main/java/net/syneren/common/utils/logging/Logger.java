package net.syneren.common.utils.logging;

import java.util.logging.Level;

import org.bukkit.Bukkit;

/**
 * Writes to the server's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Bukkit.getLogger().info(message);
    }

    public static void red(String message) {
        Bukkit.getLogger().warning(message);
    }

    public static void serve(String message, Exception exception) {
        Bukkit.getLogger().log(Level.SEVERE, message + ": " + exception, exception);
    }
}
