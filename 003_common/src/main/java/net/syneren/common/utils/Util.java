/*
 * Static helpers for running console commands, rounding and formatting numbers, translating colour
 * codes, replacing placeholders and giving items to a member.
 */
package net.syneren.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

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

    public static double round(double value, int places) {
        // BigDecimal.valueOf starts from the double's shortest decimal form, so round(2.675, 2)
        // gives 2.68 with HALF_UP. Negative places round left of the point: round(1234, -2) gives
        // 1200.0.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The number with thousands separated: 1,234,567.
     */
    public static String format(long number) {
        // Locale.ROOT fixes comma grouping, so 1234567 prints as 1,234,567 whatever the server's
        // locale.
        return String.format(Locale.ROOT, "%,d", number);
    }

    /**
     * The number with thousands separated and at most two decimals: 1,234.5.
     */
    public static String format(double number) {
        // Makes a new DecimalFormat on each call, so no format object is shared between threads.
        // For example, 1234.567 gives "1,234.57" and 3.0 gives "3".
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
    }

    /**
     * Gives the item; what does not fit in the inventory drops at the member's feet.
     */
    public static void giveItemStack(Member member, ItemStack item) {
        if (!member.getInventory().addItem(item).isEmpty()) {
            Bukkit.getLogger().info(item + " dropped at the feet of " + member.getName());
        }
    }

    public static String color(String text) {
        // Turns '&' codes such as "&a" into Bukkit colour codes.
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> placeholders(List<String> lines, Map<String, String> placeholders) {
        return lines.stream().map(line -> placeholder(line, placeholders)).collect(Collectors.toList());
    }

    public static String placeholder(String text, Map<String, String> placeholders) {
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            // Replacements run in the map's order and are literal, not regex. With {a} mapped to
            // "{b}" and then {b} mapped to "x", the text "{a}" ends as "x".
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }
}
