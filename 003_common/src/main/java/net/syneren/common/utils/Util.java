package net.syneren.common.utils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Text helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * Runs the command line as the console.
     */
    public static void console(String command) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    }

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> placeholders(List<String> lines, Map<String, String> placeholders) {
        return lines.stream().map(line -> placeholder(line, placeholders)).collect(Collectors.toList());
    }

    public static String placeholder(String text, Map<String, String> placeholders) {
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }
}
