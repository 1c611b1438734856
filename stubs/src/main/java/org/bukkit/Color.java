// Stand-in for the Minecraft server's (Bukkit's) Color: an RGB colour.
package org.bukkit;

import java.io.Serializable;

/**
 * A colour by its red, green and blue parts.
 */
public final class Color implements Serializable {

    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        // Unchecked here; Bukkit rejects parts outside 0–255.
        return new Color(red, green, blue);
    }

    public int asRGB() {
        return red << 16 | green << 8 | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).asRGB() == asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB();
    }
}
