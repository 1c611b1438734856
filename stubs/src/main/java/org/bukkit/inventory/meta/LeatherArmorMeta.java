// Stand-in for the Minecraft server's (Bukkit's) LeatherArmorMeta.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

/**
 * Leather armour's dye colour.
 */
public class LeatherArmorMeta extends ItemMeta {

    private Color color;

    public Color getColor() {
        // This is null until set, while Bukkit returns the default leather colour.
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public LeatherArmorMeta clone() {
        return (LeatherArmorMeta) super.clone();
    }
}
