// Stand-in for the Minecraft server's (Bukkit's) 1.8 MaterialData: a material with its data value.
package org.bukkit.material;

import org.bukkit.Material;

/**
 * A material and its data byte, such as a dye's colour.
 */
public class MaterialData {

    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() {
        return type;
    }

    public byte getData() {
        return data;
    }
}
