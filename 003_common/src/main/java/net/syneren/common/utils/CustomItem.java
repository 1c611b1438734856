package net.syneren.common.utils;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * A kind of item: a material with its data value.
 */
@Getter
@EqualsAndHashCode
public class CustomItem {

    private final org.bukkit.Material material;
    private final short data;
    private final boolean block;

    public CustomItem(org.bukkit.Material material, short data, boolean block) {
        this.material = material;
        this.data = data;
        this.block = block;
    }
}
