// Stand-in for the HolographicDisplays plug-in's HologramLines.
package me.filoghost.holographicdisplays.api.hologram;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * The lines of a hologram, top to bottom: texts and floating items.
 */
public class HologramLines {

    private final List<String> lines = new ArrayList<>();

    public void appendText(String text) {
        lines.add(text);
    }

    public void appendItem(ItemStack item) {
        lines.add("[item " + item.getType() + "]");
    }

    public void clear() {
        lines.clear();
    }


    @Override
    public String toString() {
        return String.join(" | ", lines);
    }
}
