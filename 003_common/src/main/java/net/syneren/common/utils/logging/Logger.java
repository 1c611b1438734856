package net.syneren.common.utils.logging;

import java.util.concurrent.TimeUnit;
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
        // Logged at WARNING level; no colour is added.
        Bukkit.getLogger().warning(message);
    }

    public static void aqua(String message) {
        // Logged at INFO level, just like log.
        Bukkit.getLogger().info(message);
    }

    /**
     * The milliseconds since the System.nanoTime() given.
     */
    public static String ms(long startNanos) {
        // Only for System.nanoTime() starts. Truncates toward zero, so 2,700,000 ns gives "2".
        return String.valueOf(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos));
    }

    public static void severe(String message, Exception exception) {
        // The message carries the exception's text, and the stack trace is logged with it.
        Bukkit.getLogger().log(Level.SEVERE, message + ": " + exception, exception);
    }
}
